package com.welmelio.mycity.notificationsettings;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import k.a0.d.k_2;
import k.a0.d.v;

public final class NotificationSettingsRemoteDataSource {
    /**
     * Sends the request as the body of an authenticated POST and returns the parsed response
     * directly, so the caller waits for the network round trip.
     */
    public final NotificationSettingsResponse updateSettings(NotificationSettingsRequest notificationSettingsRequest) {
        k_2.b(notificationSettingsRequest, "notificationSettingsRequest");

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder<>(
                new PostRequestType("rest/crm/contact/v1/update_pn_preferences", false, 2, null));
        builder.setBody(notificationSettingsRequest);
        builder.setRequiresAuth(true);
        NetworkRequest2 request = builder.build();
        return (NotificationSettingsResponse) NetworkCall.execute(request, v.a(NotificationSettingsResponse.class));
    }
}
