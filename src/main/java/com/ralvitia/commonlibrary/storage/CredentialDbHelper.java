/*
 * Opens the SQLCipher database file User.db at schema version 1, which holds one table, user, with
 * an autoincrement id and a userCredentials text column. onCreate makes the table, and onUpgrade
 * drops it and runs onCreate again, so a version increase deletes any stored credentials instead
 * of migrating them.
 */
package com.ralvitia.commonlibrary.storage;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class CredentialDbHelper extends SQLiteOpenHelper {

    private static String CREATE_TABLE_SQL = "CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userCredentials TEXT " + ")";
    private static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS user";

    static {
        new CredentialDbHelperCompanion(null);
    }

    public CredentialDbHelper(Context context) {
        // No cursor factory is passed; the passphrase is supplied later, to getWritableDatabase.
        super(context, "User.db", null, 1);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL(CREATE_TABLE_SQL);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL(DROP_TABLE_SQL);
        this.onCreate(db);
    }

    public static final class CredentialDbHelperCompanion {
        private CredentialDbHelperCompanion() {
        }

        public /* synthetic */ CredentialDbHelperCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
