/*
 * Holds the view state of a template details screen as LiveData and loads a template through the
 * injected repository. The constructor creates the LiveData holders, asks the application's
 * component to inject into this instance, and seeds the cache with an empty concurrent map. The
 * repository is read through getRepository, which throws if it is still unset. loadTemplate hands
 * four callbacks to subscribeWithHandlers: a fetch that calls the repository, a start hook that
 * sets loading to true, and success and error hooks. Both of those reset loading before publishing
 * the template or the error status.
 */
package com.welmelio.mycity.srtemplatedetails.data;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;
import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Handles data update events and view states of the view.
 */
public final class TemplateDetailsViewModel extends androidx.lifecycle.AndroidViewModel {
    public TemplateRepository repository;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<SrTemplateMainResponse> template;
    private MutableLiveData<ArrayList<PropertiesItem>> properties;
    private MutableLiveData<Message> error;
    /**
     * LiveData notifies observers only on setValue or postValue, so changes made inside the shared
     * map do not reach observers.
     */
    private final MutableLiveData<ConcurrentHashMap<String, Object>> cache;

    /**
     * Constructs the instance by injecting the repository dependencies into it.
     *
     * @param application The [MyCityApplication] instance
     */
    public TemplateDetailsViewModel(Application application) {
        super(application);
        loading = new MutableLiveData();
        template = new MutableLiveData();
        properties = new MutableLiveData();
        error = new MutableLiveData();
        Intrinsics.checkParameterIsNotNull(application,"application");

        // The cast throws ClassCastException for any other Application type. Injection runs inside
        // the constructor, before any caller can reach loadTemplate.
        MyCityApplication app = (MyCityApplication) application;
        app.getAppComponent().injectTemplateDetails(this);

        cache = new MutableLiveData();
        ConcurrentHashMap map = new ConcurrentHashMap();
        // setValue is LiveData's main-thread setter, so the view model must be constructed on the
        // main thread. Observers get the empty map as their first value.
        cache.setValue(map);

    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }
    public final MutableLiveData<SrTemplateMainResponse> getTemplate() {
        return this.template;
    }
    public final MutableLiveData<ArrayList<PropertiesItem>> getProperties() {
        return this.properties;
    }
    public final MutableLiveData<Message> getError() {
        return this.error;
    }

    public final MutableLiveData<ConcurrentHashMap<String, Object>> getCache() {
        return this.cache;
    }
    /**
     * If the repository was never injected, throwUninitializedPropertyAccessException is called. If that returns, throw null raises a
     * NullPointerException, so this method never returns null.
     */
    public final TemplateRepository getRepository() {
        if (this.repository != null) {
            return this.repository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }

    // Loads the template of the given service request type and publishes loading, result and error states
    public final void loadTemplate(final String srTypeId) {
        Intrinsics.checkParameterIsNotNull(srTypeId, "srTypeId");
        // Each run reads the repository through getRepository, so a missing injection throws when
        // the fetch runs, not when the callbacks are built. srTypeId is captured from the
        // enclosing call.
        class FetchTemplate extends Lambda<SrTemplateMainResponse> implements Function0<SrTemplateMainResponse> {
            FetchTemplate() {
                super(0);
            }

            @Override
            public SrTemplateMainResponse invoke() {
                return getRepository().getTemplate(srTypeId);
            }
        }

        final class ShowLoading extends Lambda implements Function0 {
            ShowLoading() {
                super(0);
            }
            public Object invoke() {
                this.showLoading();
                return Unit.INSTANCE;
            }

            /**
             * Uses setValue, so this hook must be invoked on the main thread.
             */
            public final void showLoading() {
                TemplateDetailsViewModel.this.getLoading().setValue(true);
            }
        }

        final class HandleSuccess extends Lambda implements Function1 {
            HandleSuccess() {
                super(1);
            }

            public Object invoke(Object response) {
                this.onResponse((SrTemplateMainResponse) response);
                return Unit.INSTANCE;
            }

            /**
             * Loading is cleared before the template is published, so observers of template
             * already see loading as false when they are notified.
             */
            public final void onResponse(SrTemplateMainResponse response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                TemplateDetailsViewModel.this.getLoading().setValue(false);
                TemplateDetailsViewModel.this.getTemplate().setValue(response);
            }
        }

        final class HandleError extends Lambda implements Function1 {
            HandleError() {
                super(1);
            }

            public Object invoke(Object error) {
                this.invoke((ApiError) error);
                return Unit.INSTANCE;
            }

            /**
             * The error LiveData carries the ApiError's status Message. Loading is reset first, as
             * on success, so a failure also ends the loading state.
             */
            public final void invoke(ApiError error) {
                Intrinsics.checkParameterIsNotNull(error, "error");
                TemplateDetailsViewModel.this.getLoading().setValue(false);
                MutableLiveData<Message> error2 = TemplateDetailsViewModel.this.getError();
                if (error2 != null) {
                    error2.setValue(error.getStatus());
                }

            }
        }

        // Nothing is returned here; results reach the screen only through the LiveData fields.
        RxSingleKt.subscribeWithHandlers(new FetchTemplate(), new ShowLoading(), new HandleSuccess(), new HandleError());
    }
}
