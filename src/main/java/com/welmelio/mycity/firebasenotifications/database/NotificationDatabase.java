/*
 * Room database type that hands out the notification data access object.
 */
package com.welmelio.mycity.firebasenotifications.database;

import androidx.room.RoomDatabase;

public abstract class NotificationDatabase extends RoomDatabase {
    public abstract NotificationDao notificationDao();
}
