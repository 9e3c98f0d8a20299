/*
 * Passes notification requests for a user id through to the local data source it was constructed
 * with. It adds only non-null checks on the source and the id.
 */
package com.welmelio.mycity.mynotifications;

import com.welmelio.mycity.notification.model.NotificationItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyNotificationsRepository {

    private MyNotificationsLocalDataSource localDataSource;

    public MyNotificationsRepository(MyNotificationsLocalDataSource myNotifificationsLocalDataSource) {
        Intrinsics.checkParameterIsNotNull(myNotifificationsLocalDataSource, "myNotifificationsLocalDataSource");
        this.localDataSource = myNotifificationsLocalDataSource;
    }

    public final List<NotificationItem> getNotifications(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        return localDataSource.getNotifications(userId);
    }

}
