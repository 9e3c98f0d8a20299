/*
 * Upgrades the notification database from the version passed as start to the one passed as end by
 * dropping and recreating the notification table, so stored rows do not survive.
 */
package com.welmelio.mycity.firebasenotifications.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationMigration extends Migration {
    NotificationMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    // Recreates the notification table, discarding stored rows.
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        database.execSQL("DROP TABLE IF EXISTS `notification_data`");
        // The recreated table must match the columns onValidateSchema expects, otherwise the
        // database fails validation right after migrating.
        database.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`notiId` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `data` TEXT, `notiDate` TEXT)");

    }
}
