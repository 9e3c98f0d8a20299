/*
 * Process-wide entry point for the logging client. initialize validates the config, then stores
 * it, the derived ApplicationMeta and a remote data source in static fields. The getters, postLog
 * and fetchDeviceProfile read those fields and throw if initialize has not run. send posts a log
 * record asynchronously through a Completable, while postLog and fetchDeviceProfile call the data
 * source synchronously with URLs from the config.
 */
package app.talritia;

import android.app.Application;
import android.content.SharedPreferences;

import com.ralvitia.networklib.network.rx.RxBridgeKt;

import kotlin.jvm.internal.Intrinsics;

public final class TalriTia {
    private static TalriTiaRemoteDataSourceWrapper repository;
    /**
     * Public and static, and also exposed through a checking getter; a direct read gets null
     * before initialize, while the getter throws.
     */
    public static ApplicationMeta applicationMeta;
    public static TalriTiaConfig talriTiaConfig;
    public static final TalriTia INSTANCE = new TalriTia();

    private TalriTia() {
    }

    public final ApplicationMeta getApplicationMeta() {
        ApplicationMeta applicationMeta = TalriTia.applicationMeta;
        if (applicationMeta == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationMeta");
        }
        return applicationMeta;
    }

    public final TalriTiaConfig getTalriTiaConfig() {
        TalriTiaConfig talriTiaConfig = TalriTia.talriTiaConfig;
        if (talriTiaConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("talriTiaConfig");
        }
        return talriTiaConfig;
    }

    public final void initialize(Application application, SharedPreferences prefs, TalriTiaConfig config) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(config, "config");
        // Validation runs before any field is assigned, so an invalid config leaves the earlier
        // state untouched.
        this.validateConfig(config);
        TalriTia.talriTiaConfig = config;
        // The metadata is built after the config is stored, and calling initialize again replaces
        // the config, metadata and repository.
        TalriTia.applicationMeta = new ApplicationMeta(application, config);
        repository = new TalriTiaRemoteDataSourceWrapper(new TalriTiaRemoteDataSourceImpl());
    }

    private final void validateConfig(TalriTiaConfig config) {
        // Each check calls length() on the value, so an empty string throws
        // IllegalArgumentException; appId is checked first, then appKey, then the base URL.
        if (config.getAppId().length() == 0) {
            throw new IllegalArgumentException("Application Id in TalriTiaConfig can not be null");
        }

        if (config.getAppKey().length() == 0) {
            throw new IllegalArgumentException("Application Key in TalriTiaConfig can not be null");
        }

        if (config.getBaseUrl().length() == 0) {
            throw new IllegalArgumentException("Base URL in TalriTiaConfig can not be null");
        }
    }

    public final void send(LogRecord request) {
        Intrinsics.checkNotNullParameter(request, "request");

        // toCompletable wraps a SendLogAction that calls postLog, so send returns before the post
        // finishes and passes no result back to its caller.
        RxBridgeKt.toCompletable(new SendLogAction(request)).subscribe(() -> { }, throwable -> { });
    }


    public final TalriTiaResponse postLog(LogRecord request) {
        Intrinsics.checkNotNullParameter(request, "request");
        TalriTiaRemoteDataSourceWrapper repository = TalriTia.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
        }

        TalriTiaConfig talriTiaConfig = TalriTia.talriTiaConfig;
        if (talriTiaConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("talriTiaConfig");
        }

        // Log records go to the request URL, while fetchDeviceProfile below uses the log URL.
        String url = talriTiaConfig.getRequestUrl();
        return repository.postRequest(url, request);
    }

    public final TalriTiaAckResponse fetchDeviceProfile(TalriTiaRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        TalriTiaRemoteDataSourceWrapper repository = TalriTia.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
        }

        TalriTiaConfig talriTiaConfig = TalriTia.talriTiaConfig;
        if (talriTiaConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("talriTiaConfig");
        }

        String url = talriTiaConfig.getLogUrl();
        return repository.postLog(url, request);
    }
}
