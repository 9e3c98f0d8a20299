package app.talritia;

/**
 * Settings of the TalriTia log service: application id and key, device id, the service base URL,
 * the URL log records are posted to (postLog) and the URL service profiles are posted to
 * (fetchDeviceProfile).
 */
public interface TalriTiaConfig {
    String getAppId();

    String getAppKey();

    String getBaseUrl();

    String getDeviceId();

    String getRequestUrl();

    String getLogUrl();
}
