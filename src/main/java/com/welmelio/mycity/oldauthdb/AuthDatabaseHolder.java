/*
 * Holds the process-wide auth database and shared preferences in static fields set by init, which
 * must run first because every other method reads applicationDatabase. Stored user information is
 * treated as a single slot: getUserInfo reads the first row, and saveUserInfo replaces all rows
 * with the given one.
 */
package com.welmelio.mycity.oldauthdb;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.user.SessionManager;

import java.util.List;

public final class AuthDatabaseHolder {

    private static SharedPreferences sharedPreferences;

    private static ApplicationDatabase applicationDatabase;

    public static final AuthDatabaseHolder INSTANCE = new AuthDatabaseHolder();

    /**
     * Version 1 to 2 adds ticket_info and the next step drops it, so a database brought from
     * version 1 to 3 by both steps ends with the tables the version-3 schema expects.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `ticket_info` (`row_id` INTEGER NOT NULL,"
                        + "`ticket_number` TEXT, "
                        + "`log_enabled` INTEGER, "
                        + "PRIMARY KEY(`row_id`))"
            );
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                "DROP TABLE IF EXISTS `ticket_info`"
            );
        }
    };

    private AuthDatabaseHolder() {
    }

    public static void init(Context context, SharedPreferences prefs) {
        sharedPreferences = prefs;
        SessionManager.INSTANCE.init(sharedPreferences);
        // Migrations run in sequence from the stored version; a starting version with no migration
        // path falls back to dropping and recreating the tables, which loses stored rows.
        // Main-thread queries are allowed, so these static helpers work from the UI thread.
        applicationDatabase =
            Room.databaseBuilder(context, ApplicationDatabase.class, "AuthApp")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
                .build();
    }

    public static UserInfoDao getUserInfoDao() {
        return applicationDatabase.getUserInfoDao();
    }

    public static void clear() {
        applicationDatabase.getUserInfoDao().deleteAll();
    }

    public static ServiceRequestEntity getUserInfo() {
        List<ServiceRequestEntity> allUserInfo = applicationDatabase.getUserInfoDao().getAll();
        // Returns null when the table is empty; if several rows exist, only the first returned by
        // getAll is used.
        return !allUserInfo.isEmpty() ? allUserInfo.get(0) : null;
    }

    public static void saveUserInfo(ServiceRequestEntity userInfo) {
        UserInfoDao userInfoDao = applicationDatabase.getUserInfoDao();
        userInfoDao.deleteAll();
        userInfoDao.insert(userInfo);
    }
}
