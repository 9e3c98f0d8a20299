package com.ralvitia.commonlibrary.signin.forgotpassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u;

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

/**
 * Runs the recover-password call and exposes its state through four holders: loading, success,
 * response and message.
 */
public final class ForgotPasswordViewModel extends AndroidViewModel {
  private u<Boolean> loading;
  private u<Boolean> success;
  private u<RestResponse<ForgotPasswordResponse>> response;
  private u<Message> message;
  private ForgotPasswordRepository repository;

  public final u<Boolean> getLoading() {
    return this.loading;
  }

  public final u<Boolean> getSuccess() {
    return this.success;
  }

  public final u<RestResponse<ForgotPasswordResponse>> getResponse() {
    return this.response;
  }

  public final u<Message> getMessage() {
    return this.message;
  }

  public final ForgotPasswordRepository getRepository() {
    return this.repository;
  }

  /**
   * Sets loading to true before the call. Both the success and error paths set it back to false.
   */
  public final void resetPassword(final ForgotPasswordRequest forgotPasswordRequest) {
    Intrinsics.checkParameterIsNotNull(forgotPasswordRequest, "forgotPasswordRequest");
    this.loading.b(Boolean.valueOf(true));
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

      /**
       * An error clears loading, marks success false and passes the error's status on as the
       * message.
       */
      public final void handleError(ApiError it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ForgotPasswordViewModel.this.getLoading().b(Boolean.valueOf(false));
        ForgotPasswordViewModel.this.getSuccess().b(Boolean.valueOf(false));
        ForgotPasswordViewModel.this.getMessage().b(it.getStatus());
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
        ForgotPasswordViewModel.this.getLoading().b(Boolean.valueOf(false));
        Status status = it.getStatus();
        // A missing status or code counts as failure, the same as a non-200 code. On this path
        // success is left unchanged.
        Integer code = status != null?status.getCode():null;
        if(code == null || code.intValue() != 200) {
          ForgotPasswordViewModel.this.getResponse().b(new RestResponse(it, null, 2, null));
        } else {
          ForgotPasswordViewModel.this.getSuccess().b(Boolean.valueOf(true));
        }

      }

      OnSuccess() {
        super(1);
      }
    }
    RxSingleKt.subscribeWithHandlers$default(new RecoverPasswordAction(), null, new OnSuccess(), new OnError(), 2, null);
  }

  /**
   * Starting values: loading is false, and success, message and response are null. A null success
   * means no result yet, distinct from false after an error.
   */
  public ForgotPasswordViewModel(Application application) {
    super(application);
    Intrinsics.checkParameterIsNotNull(application, "application");
    this.loading = new u();
    this.success = new u();
    this.response = new u();
    this.message = new u();
    this.loading.b(Boolean.valueOf(false));
    this.success.b(null);
    this.message.b(null);
    this.response.b(null);
    // The repository and data source are built here and cannot be swapped from outside.
    this.repository = new ForgotPasswordRepository(new ForgotPasswordDataSource());
  }
}
