/*
 * Implements the notification data operations with Room against the notification_data table.
 * Saving binds each item's four fields into one INSERT OR REPLACE statement inside a transaction.
 * Reading runs a parameterised SELECT and maps each cursor row back into a fresh NotificationItem.
 * Both paths use the RoomDatabase passed to the constructor, which the owning database supplies.
 */
package com.welmelio.mycity.firebasenotifications.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmelio.mycity.notification.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDao_Impl extends NotificationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<NotificationItem> insertionAdapter;

  public NotificationDao_Impl(RoomDatabase db) {
    this.database = db;
    // OR REPLACE means an item whose notiId already exists overwrites that row, while a null
    // notiId is bound as NULL so SQLite assigns a new key.
    this.insertionAdapter = new EntityInsertionAdapter<NotificationItem>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_data` (`notiId`,`userId`,`data`,`notiDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          NotificationItem value) {
        // Bind positions 1 to 4 follow the column order in the INSERT text, so the two must change
        // together.
        if (value.getNotiId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNotiId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        if (value.getNotiDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiDate());
        }
      }
    };
    new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notification_data";
      }
    };
  }

  @Override
  public void insertAll(List<NotificationItem> notificationList) {
    database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any insert throws, endTransaction runs
    // without setTransactionSuccessful and every row in the batch is rolled back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(notificationList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<NotificationItem> getNotificationsByUserId(String userId) {
    final String _sql = "SELECT * FROM notification_data WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because `userId = NULL` never matches in SQL, a null argument
    // yields an empty list rather than rows with no user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so a schema without one of them fails here with an
      // exception rather than reading the wrong field.
      final int _cursorIndexOfNotiId = CursorUtil.getColumnIndexOrThrow(_cursor, "notiId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfNotiDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notiDate");
      final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationItem _item;
        _item = new NotificationItem();
        final Integer _tmpNotiId;
        // The NULL check comes first so a missing id stays null instead of becoming a numeric
        // default from getInt.
        if (_cursor.isNull(_cursorIndexOfNotiId)) {
          _tmpNotiId = null;
        } else {
          _tmpNotiId = _cursor.getInt(_cursorIndexOfNotiId);
        }
        _item.setNotiId(_tmpNotiId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpNotiDate;
        _tmpNotiDate = _cursor.getString(_cursorIndexOfNotiDate);
        _item.setNotiDate(_tmpNotiDate);
        // The list is filled and returned through raw casts.
        ((List) _result).add(_item);
      }
      return (List<NotificationItem>) (List) _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when mapping throws, so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
