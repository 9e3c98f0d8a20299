// Stand-in for SQLCipher for Android (see net/sqlcipher/Cursor.java).
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
