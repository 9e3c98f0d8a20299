/*
 * Loads the app configuration for a screen and reports the outcome through LiveData.
 * loadConfiguration builds a parameter map from the last known configuration version. It then
 * hands a FetchConfigurationAction, a success handler and an error handler to the network
 * library's Rx helper. The action calls the injected repository, and the handlers update the
 * loader flag and the configuration LiveData. The version sits in a static field shared by every
 * instance, so a successful response from any instance changes the version that later requests
 * send.
 */
package com.welmelio.mycity.cep.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.cep.model.ConfigurationRequest;
import com.welmelio.mycity.cep.model.ConfigurationResponse;
import com.welmelio.mycity.cep.model.ConfigurationUpdate;
import com.welmelio.mycity.cep.model.MobileCurrentVersion;
import com.welmelio.mycity.cep.repository.CepConfigurationRepository;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CepViewModel extends AndroidViewModel {

    /**
     * Public so an injector such as CepViewModelInjector can assign it. It must be set before any
     * fetch runs, because FetchConfigurationAction reads it only when invoked.
     */
    public CepConfigurationRepository repository;
    public static final Companion companion = new Companion();
    /**
     * Starts at 0 and is written only through Companion, so the first request sends "0". After a
     * response carrying version 5, the next request sends "5".
     */
    private static int configurationVersion;

    private MutableLiveData<Boolean> showLoaderLiveData = new MutableLiveData<Boolean>();
    private final MutableLiveData<ConfigurationResponse> configurationLiveData = new MutableLiveData<ConfigurationResponse>();
    private final MutableLiveData<ConfigurationResponse> configurationErrorLiveData = new MutableLiveData<ConfigurationResponse>();

    public CepViewModel(Application application) {
        super(application);
        ((MyCityApplication) application).getAppComponent().injectCep(this);
        // LiveData.setValue must run on the main thread, so the view model has to be created
        // there; these calls start each LiveData with an explicit null value.
        showLoaderLiveData.setValue(null);
        configurationLiveData.setValue(null);
        configurationErrorLiveData.setValue(null);
    }

    /**
     * @return - repository
     */
    public final CepConfigurationRepository getRepository() {
        return repository;
    }

    /**
     * @return - showLoaderLiveData
     */
    public final MutableLiveData<Boolean> getShowLoaderLiveData() {
        return showLoaderLiveData;
    }

    /**
     * @return - configurationLiveData
     */
    public final MutableLiveData<ConfigurationResponse> getConfigurationLiveData() {
        return configurationLiveData;
    }

    /**
     * @param isShow - boolean(true/false)
     *
     * load configuration
     */
    public final void loadConfiguration(final Boolean isShow) {
        // Boolean.TRUE.equals treats null like false, so the loader is shown only for an explicit
        // true. The handlers use the same test, so they hide only a loader that this call showed.
        if (Boolean.TRUE.equals(isShow)) {
            showLoaderLiveData.setValue(true);
        }


        ConfigurationRequest requestApi = new ConfigurationRequest(
                new MobileCurrentVersion(String.valueOf(configurationVersion), "ANDROID"));

        // The map carries two text parameters, "osType" and "configurationVersion", built from the
        // request object just made; the null guards keep an absent version object from throwing.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        MobileCurrentVersion osTypeVersion = requestApi.getMobilecurrentVersion();
        hashMap.put("osType", String.valueOf(osTypeVersion != null ? osTypeVersion.getOsType() : null));
        MobileCurrentVersion currentVersion = requestApi.getMobilecurrentVersion();
        hashMap.put("configurationVersion",
                String.valueOf(currentVersion != null ? currentVersion.getConfigurationVersion() : null));


        // 2 marks the second argument (null) to take its default value
        RxSingleKt.subscribeWithHandlers$default(
                new FetchConfigurationAction(hashMap),
                null,
                new OnConfigurationSuccess(isShow),
                new OnConfigurationError(isShow),
                2,
                null
        );
    }

    /**on configuration Success*/
    private final class OnConfigurationSuccess implements Function1<ConfigurationResponse, Unit> {
        private final Boolean isShow;

        OnConfigurationSuccess(Boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public Unit invoke(ConfigurationResponse it) {
            ConfigurationUpdate configurationUpdate = it.getConfigurationUpdate();
            // Only a response carrying a configuration version is published and remembered;
            // either way the loader this call showed is hidden.
            if ((configurationUpdate != null ? configurationUpdate.getConfigurationsVersion() : null) != null) {
                // The version is checked for null first because it is unboxed into the int that
                // Companion stores.
                companion.setConfigurationVersion(it.getConfigurationUpdate().getConfigurationsVersion());
                configurationLiveData.setValue(it);
            }
            if (Boolean.TRUE.equals(isShow)) {
                showLoaderLiveData.setValue(false);
            }
            return Unit.INSTANCE;
        }
    }

    /**on configuration Error*/
    private final class OnConfigurationError implements Function1<ApiError, Unit> {
        private final Boolean isShow;

        OnConfigurationError(Boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public Unit invoke(ApiError it) {
            // A failed fetch leaves the configuration LiveData and the stored version unchanged;
            // only the loader is hidden.
            if (Boolean.TRUE.equals(isShow)) {
                showLoaderLiveData.setValue(false);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     *  Class to handle for fetch Configuration Action
     */
    private final class FetchConfigurationAction implements Function0<ConfigurationResponse> {
        private final HashMap<String, String> params;

        FetchConfigurationAction(HashMap<String, String> params) {
            this.params = params;
        }

        @Override
        public ConfigurationResponse invoke() {
            // Looks up the repository when the action runs rather than when it is built, so the
            // repository field must already be injected by the time the helper invokes this.
            return getRepository().fetchConfiguration(params);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The only writer of the shared configurationVersion; the success handler calls it.
         */
        public final void setConfigurationVersion(int versionNo) {
            configurationVersion = versionNo;
        }
    }
}
