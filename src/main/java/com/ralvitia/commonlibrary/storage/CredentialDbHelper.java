package com.ralvitia.commonlibrary.storage;

import android.content.Context;

import k.a0.d.g_2;
import k.a0.d.k_2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class CredentialDbHelper extends SQLiteOpenHelper {

    /**
     * The column name userCredentials must match the name CredentialStore reads and writes.
     */
    private static String CREATE_TABLE_SQL = "CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userCredentials TEXT " + ")";
    private static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS user";

    static {
        new CredentialDbHelperCompanion(null);
    }

    public CredentialDbHelper(Context context) {
        // Version 1 of User.db. Raising this number makes onUpgrade run on existing installs.
        super(context, "User.db", null, 1);
        k_2.b(context, "context");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        k_2.b(db, "db");
        db.execSQL(CREATE_TABLE_SQL);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        k_2.b(db, "db");
        // Dropping the table discards any saved credentials, so after an upgrade load returns null
        // until the next save.
        db.execSQL(DROP_TABLE_SQL);
        this.onCreate(db);
    }

    public static final class CredentialDbHelperCompanion {
        private CredentialDbHelperCompanion() {
        }

        public /* synthetic */ CredentialDbHelperCompanion(g_2 $constructor_marker) {
            this();
        }
    }
}
