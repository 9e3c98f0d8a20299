/*
 * Posts a resend-verification-email request as an authenticated POST and parses the reply into
 * ResendVerificationEmailResponse through NetworkCall.execute.
 */
package com.ralvitia.commonlibrary.account.verification;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ResendVerificationEmailRemoteDataSource {
    public final ResendVerificationEmailResponse resendVerificationEmail(ResendVerificationEmailRequest resendVerificationEmailRequest) {
        Intrinsics.checkNotNullParameter(resendVerificationEmailRequest, "resendVerificationEmailRequest");
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder(new PostRequestType("rest/idm/account/v1/resend_mail", false, 2, (DefaultConstructorMarker)null));
        // The request object is the body, so its email is sent under the key userId.
        builder.setBody((Object)resendVerificationEmailRequest);
        builder.setRequiresAuth(true);
        final NetworkRequest2 request = builder.build();
        // The cast matches the class given for parsing; a different class here would fail at the
        // cast.
        return (ResendVerificationEmailResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(ResendVerificationEmailResponse.class));
    }
}
