/*
 * Holds one process-wide NotificationDatabase and a boolean setting behind an eagerly created
 * singleton. Callers must run init with a Context before getDatabase or getDatabaseOrThrow, which
 * otherwise throw. init builds the database file "notifications" with the version 1 to 2 migration
 * and allows queries on the main thread.
 */
package com.welmelio.mycity.firebasenotifications.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationDatabaseManager {

    public static final Companion INSTANCE_COMPANION = new Companion(null);
    /**
     * Created when the class loads, so getInstance and the Companion accessor always return this
     * same object.
     */
    private static NotificationDatabaseManager instance = new NotificationDatabaseManager();
    private boolean storeFeedsInDatabase;
    public NotificationDatabase database;
    /**
     * Attached in init; an upgrade from version 1 runs it, which drops all stored notifications.
     */
    private final NotificationMigration migration = new NotificationMigration(1, 2);

    public static final NotificationDatabaseManager getInstance() {
        return instance;
    }

    public final NotificationDatabase getDatabase() {
        NotificationDatabase database = this.database;
        if (database != null) {
            return database;
        } else {
            // Throws the Kotlin uninitialized-property exception; the following throw never runs
            // because this call always throws.
            Intrinsics.throwUninitializedPropertyAccessException("notificationDatabase");
            throw null;
        }
    }



    public final NotificationDatabaseManager init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        RoomDatabase.Builder builder = Room.databaseBuilder(context, NotificationDatabase.class, "notifications");

        // Without this, Room would reject synchronous DAO calls made on the main thread.
        builder.allowMainThreadQueries();
        builder.addMigrations(migration);
        RoomDatabase db = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(db, "Room.databaseBuilder(con\u2026\n                .build()");
        // Calling init again builds a new database object and replaces this reference.
        this.database = (NotificationDatabase) db;
        return this;
    }

    /**
     * Returns this so the call can be chained after init.
     */
    public final NotificationDatabaseManager setStoreFeedsInDatabase(boolean flag) {
        this.storeFeedsInDatabase = flag;
        return this;
    }

    public final boolean isStoreFeedsInDatabase() {
        return this.storeFeedsInDatabase;
    }

    public final NotificationDatabase getDatabaseOrThrow() {
        NotificationDatabase database = this.database;
        if (database != null) {
            return database;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("notificationDatabase");
            throw null;
        }

    }

    public final void release() {
        // Intentionally does nothing.
    }

    public static final class Companion {
        private Companion() {
        }

        public final NotificationDatabaseManager getInstance() {
            return NotificationDatabaseManager.getInstance();
        }

        // Kotlin's default-constructor marker overload.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
