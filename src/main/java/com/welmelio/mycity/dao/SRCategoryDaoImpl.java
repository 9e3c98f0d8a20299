/*
 * Persists and loads ServiceRequestText lists in the Room table service_request_categories. Fields
 * map to columns as description to id, title to type, hint to details and placeholder to iconUrl,
 * and the same mapping is used on read, so a round trip restores each field. insert writes the
 * whole list in one transaction and deleteAll clears the table in another. getCategories returns
 * every row sorted by type, and the inherited replaceAll calls deleteAll and then insert.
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

import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;

import java.util.ArrayList;
import java.util.List;

public final class SRCategoryDaoImpl extends SRCategoryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ServiceRequestText> insertionAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  public SRCategoryDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ServiceRequestText>(__db) {
      @Override
      public String createQuery() {
        // All four values are bound by position, so the order of the bind calls below must match
        // this column list. With OR REPLACE, two entries in one list that clash on a unique key
        // leave only the later one stored.
        return "INSERT OR REPLACE INTO `service_request_categories` (`id`,`type`,`details`,`iconUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceRequestText value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getHint() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHint());
        }
        if (value.getPlaceholder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlaceholder());
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM service_request_categories";
        return query;
      }
    };
  }

  @Override
  public void insert(ArrayList<ServiceRequestText> remoteSRCategories) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter inserts each element in turn inside this one transaction. If any insert
      // throws, setTransactionSuccessful is skipped and none of the list is kept. An empty list
      // writes no rows.
      insertionAdapter.insert(remoteSRCategories);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before beginTransaction and released after endTransaction in
    // finally, so it is handed back even when the delete throws.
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
  public List<ServiceRequestText> getCategories() {
    // Rows come back ordered by the type column, which holds each item's title, so the list is
    // sorted by title. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM service_request_categories ORDER BY type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      // Sizing the list to the cursor's row count avoids regrowth while rows are copied.
      final List<ServiceRequestText> _result = new ArrayList<ServiceRequestText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceRequestText _item;
        _item = new ServiceRequestText();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setDescription(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setTitle(_tmpType);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setHint(_tmpDetails);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setPlaceholder(_tmpIconUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
