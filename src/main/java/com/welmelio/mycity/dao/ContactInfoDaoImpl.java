/*
 * Stores and reads one contact-info record in the Room table local_contact_info, mapping
 * IndexedLabel's index to column id and its label to column contactmodel. Writes go through a
 * compiled insert adapter and a shared delete statement, and each runs in its own transaction. The
 * read builds an IndexedLabel from the first row found. Every method asserts it is not inside a
 * suspending transaction before touching the database.
 */
package com.welmelio.mycity.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmelio.mycity.servicerequest.entities.IndexedLabel;

public final class ContactInfoDaoImpl extends ContactInfoDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<IndexedLabel> insertionAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  public ContactInfoDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // Binding an index of 0 makes nullif store NULL in id instead of 0; any other index is written
    // as given, and OR REPLACE overwrites a row that clashes on a unique key. Example: index 0
    // stores id NULL, and index 5 stores id 5.
    this.insertionAdapter = new EntityInsertionAdapter<IndexedLabel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_contact_info` (`id`,`contactmodel`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndexedLabel value) {
        stmt.bindLong(1, value.getIndex());
        // A null label goes through bindNull and is stored as SQL NULL, so no empty string is
        // substituted.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM local_contact_info";
        return query;
      }
    };
  }

  @Override
  public void insert(IndexedLabel contactInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(contactInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public IndexedLabel getContactInfo() {
    final String _sql = "SELECT * FROM local_contact_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The result is null when the table is empty. Only the first row is read, and with no ORDER BY
    // the query does not fix which row comes first.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactmodel = CursorUtil.getColumnIndexOrThrow(_cursor, "contactmodel");
      final IndexedLabel _result;
      if (_cursor.moveToFirst()) {
        _result = new IndexedLabel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setIndex(_tmpId);
        final String _tmpContactmodel;
        _tmpContactmodel = _cursor.getString(_cursorIndexOfContactmodel);
        _result.setLabel(_tmpContactmodel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
