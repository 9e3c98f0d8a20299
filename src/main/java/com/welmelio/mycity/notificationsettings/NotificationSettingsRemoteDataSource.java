/*
 * Sends the push notification preference to the server as an authenticated POST. The request
 * object is the body, and the reply is parsed as NotificationSettingsResponse.
 */
package com.welmelio.mycity.notificationsettings;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class NotificationSettingsRemoteDataSource {
    public final NotificationSettingsResponse updateSettings(NotificationSettingsRequest notificationSettingsRequest) {
        Intrinsics.checkParameterIsNotNull(notificationSettingsRequest, "notificationSettingsRequest");

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(
                new PostRequestType("rest/crm/contact/v1/update_pn_preferences"));
        builder.setBody(notificationSettingsRequest);
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();
        // The parsed response is the return value, so the caller waits until the call finishes.
        return (NotificationSettingsResponse) NetworkCall.execute(request, Reflection.getOrCreateKotlinClass(NotificationSettingsResponse.class));
    }
}
