package com.welmelio.mycity.srtemplatedetails.data;

import android.app.Application;

import androidx.lifecycle.u;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.srtemplatedetails.model.PropertiesItem;
import com.welmelio.mycity.srtemplatedetails.model.SrTemplateMainResponse;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import k.a0.d.k_2;
import k.a0.d.l_2;

/**
 * Handles data update events and view states of the view.
 */
public final class TemplateDetailsViewModel extends androidx.lifecycle.a {
    /**
     * Assigned from outside the class by ViewModelInjector.injectRepository and read through
     * getRepository().
     */
    public TemplateRepository repository;
    private u<Boolean> loading;
    private u<SrTemplateMainResponse> template;
    private u<ArrayList<PropertiesItem>> properties;
    private u<Message> error;
    private final u<ConcurrentHashMap<String, Object>> cache;

    /**
     * Constructs the instance by injecting the repository dependencies into it.
     *
     * @param application The [MyCityApplication] instance
     */
    public TemplateDetailsViewModel(Application application) {
        super(application);
        loading = new u();
        template = new u();
        properties = new u();
        error = new u();
        k_2.b(application,"application");

        // The application must be a MyCityApplication, or this cast throws ClassCastException.
        // Injection runs inside the constructor, so the repository is available before any
        // loadTemplate call.
        MyCityApplication app = (MyCityApplication) application;
        app.getAppComponent().injectRepository(this);

        // cache is final and assigned only here. It starts with an empty ConcurrentHashMap.
        cache = new u();
        ConcurrentHashMap map = new ConcurrentHashMap();
        cache.b(map);

    }

    public final u<Boolean> getLoading() {
        return this.loading;
    }
    public final u<SrTemplateMainResponse> getTemplate() {
        return this.template;
    }
    public final u<ArrayList<PropertiesItem>> getProperties() {
        return this.properties;
    }
    public final u<Message> getError() {
        return this.error;
    }

    public final u<ConcurrentHashMap<String, Object>> getCache() {
        return this.cache;
    }
    /**
     * If the repository was never injected, k_2.c is called. If that returns, throw null raises a
     * NullPointerException, so this method never returns null.
     */
    public final TemplateRepository getRepository() {
        if (this.repository != null) {
            return this.repository;
        }
        k_2.c("repository");
        throw null;
    }

    // Loads the template of the given service request type and publishes loading, result and error states
    public final void loadTemplate(final String srTypeId) {
        k_2.b(srTypeId, "srTypeId");
        class FetchTemplate extends l_2<SrTemplateMainResponse> implements k.a0.c.a<SrTemplateMainResponse> {
            FetchTemplate() {
                super(0);
            }

            @Override
            public SrTemplateMainResponse invoke() {
                // The repository is looked up when the fetch runs, not when loadTemplate is
                // called.
                return getRepository().getTemplate(srTypeId);
            }
        }

        final class ShowLoading extends l_2 implements k.a0.c.a {
            ShowLoading() {
                super(0);
            }
            public Object invoke() {
                this.showLoading();
                return k.u.a;
            }

            public final void showLoading() {
                TemplateDetailsViewModel.this.getLoading().b(true);
            }
        }

        final class HandleSuccess extends l_2 implements k.a0.c.l_2 {
            HandleSuccess() {
                super(1);
            }

            public Object invoke(Object response) {
                this.onResponse((SrTemplateMainResponse) response);
                return k.u.a;
            }

            public final void onResponse(SrTemplateMainResponse response) {
                k_2.b(response, "response");
                TemplateDetailsViewModel.this.getLoading().b(false);
                TemplateDetailsViewModel.this.getTemplate().b(response);
            }
        }

        final class HandleError extends l_2 implements k.a0.c.l_2 {
            HandleError() {
                super(1);
            }

            public Object invoke(Object error) {
                this.invoke((ApiError) error);
                return k.u.a;
            }

            public final void invoke(ApiError error) {
                k_2.b(error, "error");
                TemplateDetailsViewModel.this.getLoading().b(false);
                u<Message> error2 = TemplateDetailsViewModel.this.getError();
                if (error2 != null) {
                    error2.b(error.getStatus());
                }

            }
        }

        // The success and error handlers both set loading back to false, so the loading flag drops
        // after the request ends either way.
        RxSingleKt.subscribeWithHandlers(new FetchTemplate(), new ShowLoading(), new HandleSuccess(), new HandleError());
    }
}
