/*
 * Reads a user's notifications straight from the notification database's DAO on each call, with no
 * caching; the user id must be non-null.
 */
package com.welmelio.mycity.mynotifications;

import com.welmelio.mycity.firebasenotifications.database.NotificationDatabaseManager;
import com.welmelio.mycity.notification.model.NotificationItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyNotificationsLocalDataSource {
    public MyNotificationsLocalDataSource() {
    }

    public final List<NotificationItem> getNotifications(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        return NotificationDatabaseManager.INSTANCE_COMPANION.getInstance().getDatabase().notificationDao().getNotificationsByUserId(userId);
    }
}
