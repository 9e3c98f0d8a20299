/*
 * Provides Room migration steps from schema version 1 to 2 and from 2 to 3 through getters on one
 * shared instance. Each step only runs SQL and keeps no state.
 */
package com.welmelio.mycity.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations {
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets the step succeed when the table is already there.
            // remoteCategoryId is the only non-null column.
            database.execSQL("CREATE TABLE IF NOT EXISTS remote_update_data (remoteCategoryId TEXT NOT NULL PRIMARY KEY, remoteCategoryData TEXT, remoteCategoryVersion INTEGER, remoteCategoryName TEXT)");
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Dropping first means any rows in service_requests are discarded on upgrade. The
            // table is then rebuilt with three columns.
            database.execSQL("DROP TABLE IF EXISTS `service_requests`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `service_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `srmodel` TEXT, `status` TEXT)");
        }
    };

    public static final DatabaseMigrations INSTANCE;

    static {
        INSTANCE = new DatabaseMigrations();
    }

    public final Migration getMigration1To2() {
        return migration1To2;
    }

    public final Migration getMigration2To3() {
        return migration2To3;
    }

    private DatabaseMigrations() {}
}
