/*
 * Sends the password-recovery request as an authenticated POST to the recover_password endpoint
 * and returns the parsed ForgotPasswordResponse. The response is the method's return value, so the
 * caller's thread waits for the call; the view model runs it through an Rx single helper.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ForgotPasswordDataSource {
  public final ForgotPasswordResponse recoverPassword(ForgotPasswordRequest forgotPasswordRequest) {
    Intrinsics.checkParameterIsNotNull(forgotPasswordRequest, "forgotPasswordRequest");
    PostRequestType requestType = new PostRequestType("rest/idm/user/v1/recover_password", false, 2, (DefaultConstructorMarker)null);
    NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder<>(requestType);
    requestBuilder.setRequiresAuth(true);
    // The request object is used as the body exactly as given.
    requestBuilder.setBody(forgotPasswordRequest);
    return (ForgotPasswordResponse)NetworkCall.execute(requestBuilder.build(), Reflection.getOrCreateKotlinClass(ForgotPasswordResponse.class));
  }
}
