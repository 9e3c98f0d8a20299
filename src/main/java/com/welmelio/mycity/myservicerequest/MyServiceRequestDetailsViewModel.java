/*
 * Loads one case's details in the background and publishes the result through three LiveData
 * holders. loading turns true when a fetch starts and false when it ends, details receives a
 * successful response, and message receives an error status. The repository is set through the
 * application component during construction, and getRepository throws if that never assigned it.
 * Screens observe the getters and call fetchDetails with a request.
 */
package com.welmelio.mycity.myservicerequest;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welmelio.mycity.MyCityApplication;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MyServiceRequestDetailsViewModel extends AndroidViewModel {

    // Repository injected through the application component
    public MyServiceRequestDetailsRepository repository;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<MyServiceRequestDetailsResponse> details;
    private MutableLiveData<Message> message;

    public MyServiceRequestDetailsViewModel(Application application) {
        super(application);
        loading = new MutableLiveData<>();
        details = new MutableLiveData<>();
        message = new MutableLiveData<>();

        // setValue must run on the main thread, so the view model has to be constructed there.
        // Each holder starts with an explicit null, so an observer attached now gets a first
        // callback with null.
        loading.setValue(null);
        details.setValue(null);
        message.setValue(null);

        // Perform the injection
        ((MyCityApplication)application).getAppComponent().injectMyServiceRequestDetails(this);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<MyServiceRequestDetailsResponse> getDetails() {
        return this.details;
    }

    public final MutableLiveData<Message> getMessage() {
        return this.message;
    }

    /**
     * Throws an uninitialized-property error naming mySRDetailsRepository when the field was never
     * assigned. The following throw null only satisfies Java's flow analysis and is never reached.
     */
    public final MyServiceRequestDetailsRepository getRepository() {
        MyServiceRequestDetailsRepository current = this.repository;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mySRDetailsRepository");
            throw null;
        }

        return current;
    }

    public final void fetchDetails(MyServiceRequestDetailsRequest mySRDetails) {
        Intrinsics.checkNotNullParameter(mySRDetails, "mySRDetails");
        // Set before subscribing, so observers see loading as true before either handler can reset
        // it.
        this.loading.setValue(true);
        Function0 fetch = new Function0() {
            public final MyServiceRequestDetailsResponse invoke() {
                return MyServiceRequestDetailsViewModel.this.getRepository().fetchDetails(mySRDetails);
            }
        };
        Function1 onSuccess = new Function1() {
            public Object invoke(Object value) {
                this.onSuccess((MyServiceRequestDetailsResponse)value);
                return Unit.INSTANCE;
            }

            public final void onSuccess(MyServiceRequestDetailsResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                MyServiceRequestDetailsViewModel.this.getLoading().setValue(false);
                MyServiceRequestDetailsViewModel.this.getDetails().setValue(it);
            }
        };
        Function1 onError = new Function1() {
            public Object invoke(Object value) {
                this.invoke((ApiError)value);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError it) {
                Intrinsics.checkNotNullParameter(it, "it");
                MyServiceRequestDetailsViewModel.this.getLoading().setValue(false);
                MyServiceRequestDetailsViewModel.this.getMessage().setValue(it.getStatus());
            }
        };
        // Passes the fetch and both handlers to the library's Rx single helper. The null second
        // argument together with flag 2 leaves that parameter at its default. Both handlers call
        // setValue, so they depend on the helper delivering results on the main thread.
        RxSingleKt.subscribeWithHandlers$default(fetch, null, onSuccess, onError, 2, null);
    }
}
