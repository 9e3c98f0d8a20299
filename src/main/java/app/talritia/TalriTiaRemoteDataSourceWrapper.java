/*
 * Implements the data-source contract by checking both arguments for null and passing every call
 * unchanged to another TalriTiaRemoteDataSource given at construction. Results and exceptions from
 * the delegate reach the caller as they are.
 */
package app.talritia;

import kotlin.jvm.internal.Intrinsics;

public final class TalriTiaRemoteDataSourceWrapper implements TalriTiaRemoteDataSource {
    /**
     * The delegate is fixed at construction and must not be null.
     */
    private final TalriTiaRemoteDataSource remoteDataSource;

    public TalriTiaRemoteDataSourceWrapper(TalriTiaRemoteDataSource remoteDataSource) {
        Intrinsics.checkParameterIsNotNull(remoteDataSource, "remoteDataSource");
        this.remoteDataSource = remoteDataSource;
    }

    @Override // app.talritia.TalriTiaRemoteDataSource
    public TalriTiaResponse postRequest(String url, LogRecord request) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(request, "request");
        return this.remoteDataSource.postRequest(url, request);
    }

    @Override // app.talritia.TalriTiaRemoteDataSource
    public TalriTiaAckResponse postLog(String url, TalriTiaRequest request) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(request, "request");
        return this.remoteDataSource.postLog(url, request);
    }
}
