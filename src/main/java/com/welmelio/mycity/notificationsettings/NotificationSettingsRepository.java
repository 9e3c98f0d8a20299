/*
 * Forwards settings updates to the remote data source and returns its response unchanged. The
 * constructor and updateSettings both throw when given null, so a repository never holds a null
 * source.
 */
package com.welmelio.mycity.notificationsettings;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsRepository {
    private final NotificationSettingsRemoteDataSource remoteDataSource;


    public NotificationSettingsRepository(NotificationSettingsRemoteDataSource notificationSettingsRemoteDataSource) {
        Intrinsics.checkParameterIsNotNull(notificationSettingsRemoteDataSource, "notificationSettingsRemoteDataSource");
        this.remoteDataSource = notificationSettingsRemoteDataSource;
    }

    public final NotificationSettingsResponse updateSettings(NotificationSettingsRequest notificationSettingsRequest) {
        Intrinsics.checkParameterIsNotNull(notificationSettingsRequest, "notificationSettingsRequest");
        return remoteDataSource.updateSettings(notificationSettingsRequest);
    }
}
