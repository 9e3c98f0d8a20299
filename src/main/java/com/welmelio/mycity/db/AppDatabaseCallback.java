/*
 * Room callback that runs Room's own open handling and then submits a task to the shared
 * background executor on every database open. The task does nothing, and the Context argument is
 * neither stored nor used.
 */
package com.welmelio.mycity.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralvitia.networklib.db.BackgroundExecutor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppDatabaseCallback extends RoomDatabase.Callback {
    public AppDatabaseCallback(Context context) {
        super();
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        super.onOpen(db);
        // Hands an empty task to the background executor
        BackgroundExecutor.execute(DatabaseOpenedAction.INSTANCE);
    }

     static final class DatabaseOpenedAction extends Lambda implements Function0 {
        public static final DatabaseOpenedAction INSTANCE = new DatabaseOpenedAction();

        public final void onDatabaseOpened() {}

         DatabaseOpenedAction() {
            // Arity 0 matches Function0. invoke runs the empty body and returns Unit so Kotlin
            // callers receive a value.
            super(0);
        }

        @Override
        public Object invoke() {
            onDatabaseOpened();
            return Unit.INSTANCE;
        }
    }
}
