/*
 * Declares the two data operations for stored notifications, reading a user's rows and saving a
 * list, and routes the public insert through a null check before the abstract bulk insert.
 */
package com.welmelio.mycity.firebasenotifications.database;

import java.util.List;

import com.welmelio.mycity.notification.model.NotificationItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationDao {

    /**
     * Rejects a null list with the Kotlin parameter check, then delegates every item to insertAll
     * in a single call.
     */
    public final void insert(List<NotificationItem> notificationList) {
        Intrinsics.checkParameterIsNotNull(notificationList, "notificationList");
        insertAll(notificationList);
    }

    public abstract List<NotificationItem> getNotificationsByUserId(String userId);

    public abstract void insertAll(List<NotificationItem> notificationList);

}
