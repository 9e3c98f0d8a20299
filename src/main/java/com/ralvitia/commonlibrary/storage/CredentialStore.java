/*
 * Keeps at most one credentials record in the encrypted user table and reads it back as an
 * EnrolTouchIdInput. Each method loads the SQLCipher native libraries, opens a new
 * CredentialDbHelper with the same passphrase, and closes the database at the end. saveCredentials
 * replaces any existing row, loadCredentials parses the first row's text as JSON with Gson, and
 * clearCredentials empties the table.
 */
package com.ralvitia.commonlibrary.storage;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.ralvitia.commonlibrary.signin.signin.EnrolTouchIdInput;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 *
 * Stores the user credentials in the SQLCipher database file.
 *
 **/

public final class CredentialStore {

    /**
     * Shared companion through which the three methods are called.
     */
    public final static CredentialStoreCompanion companion = new CredentialStoreCompanion();

    public static final class CredentialStoreCompanion {
        public final void saveCredentials(Context context, String userCredentials) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(userCredentials, "userCredentials");
            // Loads the native SQLCipher libraries, which must be in place before the database is
            // opened.
            SQLiteDatabase.loadLibs(context);
            CredentialDbHelper messageDBHelper = new CredentialDbHelper(context);
            // All three methods open the file with this same passphrase, which must match the one
            // the file was created with.
            SQLiteDatabase sqLiteDatabase = messageDBHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            String str = "SELECT * FROM 'user';";

            Cursor cursor = sqLiteDatabase.rawQuery(str, null);
            Intrinsics.checkExpressionValueIsNotNull(cursor, "cursor");
            // Deleting all rows first keeps the table at one row: saving A and then B leaves only
            // B, so loadCredentials returns B.
            if (cursor.getCount() > 0) {
                sqLiteDatabase.execSQL("delete from user");
            }
            cursor.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("userCredentials", userCredentials);
            // The id column is filled by AUTOINCREMENT, so only userCredentials is supplied.
            sqLiteDatabase.insert("user", (String) null, contentValues);
            sqLiteDatabase.close();
        }

        public final EnrolTouchIdInput loadCredentials(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SQLiteDatabase.loadLibs(context);
            // Stays null when no row exists or a SQLiteException is thrown, and the caller then
            // gets null.
            Cursor cursor = (Cursor) null;
            EnrolTouchIdInput enrolTouchInput = (EnrolTouchIdInput) null;

            String userCredentials;

            try {
                CredentialDbHelper messageDBHelper = new CredentialDbHelper(context);
                SQLiteDatabase sqLiteDatabase = messageDBHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");

                if (sqLiteDatabase != null) {
                    cursor = sqLiteDatabase.rawQuery("SELECT * FROM 'user';", null);
                }
                // moveToFirst is false on an empty table, so nothing is parsed.
                if (cursor != null && cursor.moveToFirst()) {
                    userCredentials = cursor.getString(cursor.getColumnIndex("userCredentials"));

                    Intrinsics.checkExpressionValueIsNotNull(userCredentials, "cursor.getString(cursor.\u2026MN_NAME_USERCREDENTIALS))");
                    // The stored text is parsed as EnrolTouchIdInput JSON, so saveCredentials
                    // should be given that JSON form.
                    enrolTouchInput = new Gson().fromJson(userCredentials, EnrolTouchIdInput.class);

                }

                if (cursor != null) {
                    cursor.close();
                }

                sqLiteDatabase.close();
            } catch (SQLiteException e) {
            }

            return enrolTouchInput;
        }



        public final void clearCredentials(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SQLiteDatabase.loadLibs(context);
            CredentialDbHelper messageDBHelper = new CredentialDbHelper(context);
            SQLiteDatabase sqLiteDatabase = messageDBHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            String str = "SELECT * FROM 'user';";
            Cursor cursor = sqLiteDatabase.rawQuery(str, null);
            Intrinsics.checkExpressionValueIsNotNull(cursor, "cursor");
            // Removes every row; a later loadCredentials then returns null.
            if (cursor.getCount() > 0) {
                sqLiteDatabase.execSQL("delete from user");
            }
            cursor.close();
            sqLiteDatabase.close();
        }

        private CredentialStoreCompanion() {
        }

        public /* synthetic */ CredentialStoreCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
