package com.welmelio.mycity.notificationsettings;

import k.a0.d.k_2;

/**
 * Thin pass-through to the remote source with no state of its own, so each updateSettings call is
 * one network request.
 */
public final class NotificationSettingsRepository {
    private final NotificationSettingsRemoteDataSource remoteDataSource;


    public NotificationSettingsRepository(NotificationSettingsRemoteDataSource notificationSettingsRemoteDataSource) {
        k_2.b(notificationSettingsRemoteDataSource, "notificationSettingsRemoteDataSource");
        this.remoteDataSource = notificationSettingsRemoteDataSource;
    }

    public final NotificationSettingsResponse updateSettings(NotificationSettingsRequest notificationSettingsRequest) {
        k_2.b(notificationSettingsRequest, "notificationSettingsRequest");
        return remoteDataSource.updateSettings(notificationSettingsRequest);
    }
}
