/*
 * Sends a rating request as the body of a POST to the createUserFeedback path under a
 * caller-supplied base URL. It returns the call's result as a RatingResponse. The request is
 * built, given its base URL and body, and then built into a NetworkRequest2 before it is executed.
 */
package com.ralvitia.commonlibrary;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class UserFeedbackRemoteDataSource {
    public final com.ralvitia.commonlibrary.rating.RatingResponse sendFeedback(com.ralvitia.commonlibrary.rating.RatingRequest userFeedbackRequest, String talritiaUrl) {
        Intrinsics.checkNotNullParameter(userFeedbackRequest, "userFeedbackRequest");


        Intrinsics.checkNotNullParameter(talritiaUrl, "talritiaUrl");
        // The path is relative; the base URL set on the next line decides which server receives
        // it.
        NetworkRequest2.RequestBuilder requestBuilder = new NetworkRequest2.RequestBuilder(new PostRequestType("datarepo/v1/createUserFeedback"));
        requestBuilder.setBaseUrl(talritiaUrl);
        Object body = userFeedbackRequest;
        requestBuilder.setBody(body);
        NetworkRequest2 request = requestBuilder.build();
        // The response type is passed as a Kotlin class, and the returned Object is cast to
        // RatingResponse.
        return (com.ralvitia.commonlibrary.rating.RatingResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(com.ralvitia.commonlibrary.rating.RatingResponse.class));
    }
}
