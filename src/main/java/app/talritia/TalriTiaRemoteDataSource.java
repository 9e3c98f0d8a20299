/*
 * Contract for posting a LogRecord or a TalriTiaRequest to a URL.
 */
package app.talritia;

public interface TalriTiaRemoteDataSource {
    TalriTiaResponse postRequest(String str, LogRecord logRecord);

    TalriTiaAckResponse postLog(String str, TalriTiaRequest talriTiaRequest);
}
