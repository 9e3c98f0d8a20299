/*
 * Drives the forgot-password screen: resetPassword raises the loading flag and hands a repository
 * call, a success handler and an error handler to an Rx single helper. The handlers end loading
 * and publish the outcome through the LiveData fields the screen observes: success for a 200
 * status, response for any other status, and success false plus message for an error. Because
 * LiveData.setValue must run on the main thread, both resetPassword and the handlers rely on being
 * called there.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.RestResponse;
import com.ralvitia.networklib.network.Status;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForgotPasswordViewModel extends AndroidViewModel {
  private MutableLiveData<Boolean> loading;
  private MutableLiveData<Boolean> success;
  private MutableLiveData<RestResponse<ForgotPasswordResponse>> response;
  private MutableLiveData<Message> message;
  /**
   * Built in the constructor with a fresh data source.
   */
  private ForgotPasswordRepository repository;

  public final MutableLiveData<Boolean> getLoading() {
    return this.loading;
  }

  public final MutableLiveData<Boolean> getSuccess() {
    return this.success;
  }

  public final MutableLiveData<RestResponse<ForgotPasswordResponse>> getResponse() {
    return this.response;
  }

  public final MutableLiveData<Message> getMessage() {
    return this.message;
  }

  public final ForgotPasswordRepository getRepository() {
    return this.repository;
  }

  public final void resetPassword(final ForgotPasswordRequest forgotPasswordRequest) {
    Intrinsics.checkParameterIsNotNull(forgotPasswordRequest, "forgotPasswordRequest");
    this.loading.setValue(Boolean.valueOf(true));
    // Runs the recovery call when the Rx helper executes it; the request is captured from the
    // enclosing call.
    final class RecoverPasswordAction extends Lambda<ForgotPasswordResponse> implements Function0<ForgotPasswordResponse> {
      public final ForgotPasswordResponse invoke() {
        return ForgotPasswordViewModel.this.getRepository().recoverPassword(forgotPasswordRequest);
      }

      RecoverPasswordAction() {
        super(0);
      }
    }

    final class OnError extends Lambda implements Function1 {
      public Object invoke(Object error) {
        this.handleError((ApiError)error);
        return Unit.INSTANCE;
      }

      public final void handleError(ApiError it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The error path clears loading, marks failure and publishes the error's status as the
        // message; response keeps its previous value.
        ForgotPasswordViewModel.this.getLoading().setValue(Boolean.valueOf(false));
        ForgotPasswordViewModel.this.getSuccess().setValue(Boolean.valueOf(false));
        ForgotPasswordViewModel.this.getMessage().setValue(it.getStatus());
      }

      OnError() {
        super(1);
      }
    }
    final class OnSuccess extends Lambda implements Function1 {
      public Object invoke(Object result) {
        this.handleResponse((ForgotPasswordResponse)result);
        return Unit.INSTANCE;
      }

      // Anything but a 200 status is handed on as a response for the UI to report.
      public final void handleResponse(ForgotPasswordResponse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ForgotPasswordViewModel.this.getLoading().setValue(Boolean.valueOf(false));
        Status status = it.getStatus();
        Integer code = status != null?status.getCode():null;
        // Example: code 200 sets success to true; code 404 or a missing status stores the response
        // wrapped with a null second argument, and success keeps its previous value.
        if(code == null || code.intValue() != 200) {
          ForgotPasswordViewModel.this.getResponse().setValue(new RestResponse(it, null));
        } else {
          ForgotPasswordViewModel.this.getSuccess().setValue(Boolean.valueOf(true));
        }

      }

      OnSuccess() {
        super(1);
      }
    }
    // Mask 2 keeps the helper's default for its second parameter.
    RxSingleKt.subscribeWithHandlers$default(new RecoverPasswordAction(), null, new OnSuccess(), new OnError(), 2, null);
  }

  public ForgotPasswordViewModel(Application application) {
    super(application);
    Intrinsics.checkParameterIsNotNull(application, "application");
    this.loading = new MutableLiveData();
    this.success = new MutableLiveData();
    this.response = new MutableLiveData();
    this.message = new MutableLiveData();
    // Starts idle with no result, so observers see loading false and null outcomes until the first
    // request.
    this.loading.setValue(Boolean.valueOf(false));
    this.success.setValue(null);
    this.message.setValue(null);
    this.response.setValue(null);
    this.repository = new ForgotPasswordRepository(new ForgotPasswordDataSource());
  }
}
