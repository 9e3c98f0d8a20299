/*
 * Keeps service requests in the Room table service_requests, with NamedCount's count in id, name
 * in srmodel and value in status. Rows are selected by the status text 'CURRENT' or 'NOTSYNCED'
 * rather than by id. The write methods act on every row with that status, and the reads return the
 * first one. A request inserted with status CURRENT can have its model replaced through
 * updateSrModel, then be moved to NOTSYNCED by markNotSynced, where getNotSynced and
 * deleteNotSynced reach it. Each write runs in its own transaction.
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

import com.welmelio.mycity.servicerequest.entities.NamedCount;

public final class ServiceRequestDaoImpl extends ServiceRequestDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<NamedCount> insertionAdapter;

  /**
   * Shared compiled statements, one for each fixed SQL string; each must be acquired and released
   * around a single use.
   */
  private final SharedSQLiteStatement deleteCurrentAdapter;

  private final SharedSQLiteStatement deleteNotSyncedAdapter;

  private final SharedSQLiteStatement updateSrModelAdapter;

  private final SharedSQLiteStatement markNotSyncedAdapter;

  public ServiceRequestDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<NamedCount>(__db) {
      @Override
      public String createQuery() {
        // A count of 0 becomes NULL through nullif, so id 0 is never written. Any other count is
        // stored as the id, and OR REPLACE overwrites a row that clashes on a unique key. Example:
        // count 3 writes id 3, replacing an existing row with id 3 if a unique key on id clashes.
        return "INSERT OR REPLACE INTO `service_requests` (`id`,`srmodel`,`status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NamedCount value) {
        stmt.bindLong(1, value.getCount());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The status string is stored as given. The other methods reach only rows whose status
        // equals 'CURRENT' or 'NOTSYNCED' exactly.
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.deleteCurrentAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM service_requests where status='CURRENT'";
        return query;
      }
    };
    this.deleteNotSyncedAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM service_requests where status='NOTSYNCED'";
        return query;
      }
    };
    this.updateSrModelAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes srmodel on every CURRENT row at once and leaves all other rows alone.
        final String query = "UPDATE service_requests SET srmodel = ?  where status = 'CURRENT'";
        return query;
      }
    };
    this.markNotSyncedAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every CURRENT row to NOTSYNCED. Rows that are already NOTSYNCED stay, so repeating
        // this after a new CURRENT insert leaves more than one NOTSYNCED row.
        final String query = "UPDATE service_requests SET status = 'NOTSYNCED'  where status = 'CURRENT'";
        return query;
      }
    };
  }

  @Override
  public void insert(NamedCount serviceRequest) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(serviceRequest);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteCurrent() {
    db.assertNotSuspendingTransaction();
    // Deletes only CURRENT rows; a NOTSYNCED row survives and can still be read.
    final SupportSQLiteStatement _stmt = deleteCurrentAdapter.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteCurrentAdapter.release(_stmt);
    }
  }

  @Override
  public void deleteNotSynced() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteNotSyncedAdapter.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteNotSyncedAdapter.release(_stmt);
    }
  }

  @Override
  public int updateSrModel(String srModel) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSrModelAdapter.acquire();
    // A null srModel binds SQL NULL, clearing the model on the matched rows.
    int _argIndex = 1;
    if (srModel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, srModel);
    }
    db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows changed: for example, 0 when no row is
      // CURRENT and 1 after a single CURRENT insert.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      updateSrModelAdapter.release(_stmt);
    }
  }

  @Override
  public int markNotSynced() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markNotSyncedAdapter.acquire();
    db.beginTransaction();
    try {
      // Returns how many CURRENT rows were moved; 0 means there was no current request.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      markNotSyncedAdapter.release(_stmt);
    }
  }

  @Override
  public NamedCount getCurrent() {
    final String _sql = "SELECT * FROM service_requests where status='CURRENT'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrmodel = CursorUtil.getColumnIndexOrThrow(_cursor, "srmodel");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final NamedCount _result;
      // Only the first CURRENT row is returned; null means no row has that status.
      if (_cursor.moveToFirst()) {
        _result = new NamedCount();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setCount(_tmpId);
        final String _tmpSrmodel;
        _tmpSrmodel = _cursor.getString(_cursorIndexOfSrmodel);
        _result.setName(_tmpSrmodel);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setValue(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NamedCount getNotSynced() {
    final String _sql = "SELECT * FROM service_requests where status='NOTSYNCED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrmodel = CursorUtil.getColumnIndexOrThrow(_cursor, "srmodel");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final NamedCount _result;
      // As with getCurrent, returns the first NOTSYNCED row or null, and later matching rows are
      // not read.
      if (_cursor.moveToFirst()) {
        _result = new NamedCount();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setCount(_tmpId);
        final String _tmpSrmodel;
        _tmpSrmodel = _cursor.getString(_cursorIndexOfSrmodel);
        _result.setName(_tmpSrmodel);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setValue(_tmpStatus);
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
