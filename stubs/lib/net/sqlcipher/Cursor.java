// Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): its native library
// cannot load on this JVM. Same API as the members the app calls; rows are stored for real in a
// plain SQLite file through android.database.sqlite (no encryption).
package net.sqlcipher;

/** A query result, as android.database.Cursor. */
public interface Cursor extends android.database.Cursor {
}
