package com.welmelio.mycity.notification.repository;

import com.welmelio.mycity.firebasenotifications.database.NotificationDatabaseManager;
import com.welmelio.mycity.notification.model.NotificationItem;

import java.util.List;

/**
 * Stores received push messages in the notification database that My Notifications reads.
 */
public final class NotificationRepository {

    public final void saveAll(List<NotificationItem> notifications) {
        NotificationDatabaseManager.getInstance().getDatabase().notificationDao().insert(notifications);
    }
}
