/*
 * Room-style data access for the top_service_request_types table. The constructor prepares an
 * upsert adapter and a shared delete-all statement on one RoomDatabase, and the overridden store
 * methods run them. Each write runs inside its own transaction. The read runs a sorted SELECT and
 * maps every cursor row into a TopSRTypeEntity by column name. Booleans are stored as 1 or 0
 * integers and nullable strings as SQL NULL, so the write and read halves must agree on all
 * thirteen columns.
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

import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;

import java.util.ArrayList;
import java.util.List;

public final class TopServiceRequestTypeDao_Impl extends TopSrTypeStore {
  private final RoomDatabase db;

  /**
   * Built once in the constructor; binds an entity's thirteen fields to the INSERT placeholders in
   * column order.
   */
  private final EntityInsertionAdapter<TopSRTypeEntity> insertAdapter;

  /**
   * A reused compiled DELETE; callers must acquire it and then release it, as clearTopSrTypes
   * does.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public TopServiceRequestTypeDao_Impl(final RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<TopSRTypeEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `top_service_request_types` (`id`,`type`,`addressRequired`,`specialCharacterLength`,`anonymousAllowed`,`otherContactAllowed`,`myContactAllowed`,`containsSrTemplate`,`categoryId`,`categoryName`,`details`,`iconUrl`,`srTemplateId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TopSRTypeEntity value) {
        // Placeholder indexes start at 1 and follow the column list above; a null string is
        // written as SQL NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // Booleans are stored as integers, true as 1 and false as 0; getTopSrTypes turns them back
        // with a non-zero test.
        stmt.bindLong(3, value.getAddressRequired() ? 1L : 0L);
        // These numeric getters are bound with bindLong and have no null branch.
        stmt.bindLong(4, value.getSpecialCharacterLength());
        stmt.bindLong(5, value.getAnonymousAllowed() ? 1L : 0L);
        stmt.bindLong(6, value.getOtherContactAllowed() ? 1L : 0L);
        stmt.bindLong(7, value.getMyContactAllowed() ? 1L : 0L);
        stmt.bindLong(8, value.getContainsSrTemplate() ? 1L : 0L);
        if (value.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategoryName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDetails());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconUrl());
        }
        stmt.bindLong(13, value.getSrTemplateId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM top_service_request_types";
        return _query;
      }
    };
  }

  @Override
  public void insertTopSrTypes(final ArrayList<TopSRTypeEntity> remoteTopSR) {
    // Fails fast if a suspending transaction is open, because this blocking call cannot take part
    // in it.
    this.db.assertNotSuspendingTransaction();
    // One transaction wraps the whole list, so either every entity is written or, if any insert
    // throws, none are; an empty list commits nothing.
    this.db.beginTransaction();
    try {
      this.insertAdapter.insert(remoteTopSR);
      this.db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only when setTransactionSuccessful was reached, and
      // otherwise rolls back.
      this.db.endTransaction();
    }
  }

  @Override
  public void clearTopSrTypes() {
    this.db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and given back in the finally block,
    // so a later call can reuse the same compiled DELETE.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<TopSRTypeEntity> getTopSrTypes() {
    // Rows come back sorted by type, ascending; SQLite sorts NULL types before any text.
    final String _sql = "SELECT * FROM top_service_request_types ORDER BY type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up once by name and reused for each row; a missing column
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "addressRequired");
      final int _cursorIndexOfSpecialCharacterLength = CursorUtil.getColumnIndexOrThrow(_cursor, "specialCharacterLength");
      final int _cursorIndexOfAnonymousAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAllowed");
      final int _cursorIndexOfOtherContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "otherContactAllowed");
      final int _cursorIndexOfMyContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "myContactAllowed");
      final int _cursorIndexOfContainsSrTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "containsSrTemplate");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfSrTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "srTemplateId");
      // Sized to the row count so the list does not grow while it fills; zero rows give an empty
      // list, not null.
      final List<TopSRTypeEntity> _result = new ArrayList<TopSRTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopSRTypeEntity _item;
        _item = new TopSRTypeEntity();
        final String _tmpId;
        // Text columns map straight through, so a stored NULL becomes a null field.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpAddressRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAddressRequired);
        // Any non-zero integer reads as true; for example, a stored 1 gives true and 0 gives
        // false, mirroring bind.
        _tmpAddressRequired = _tmp != 0;
        _item.setAddressRequired(_tmpAddressRequired);
        final int _tmpSpecialCharacterLength;
        _tmpSpecialCharacterLength = _cursor.getInt(_cursorIndexOfSpecialCharacterLength);
        _item.setSpecialCharacterLength(_tmpSpecialCharacterLength);
        final boolean _tmpAnonymousAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousAllowed);
        _tmpAnonymousAllowed = _tmp_1 != 0;
        _item.setAnonymousAllowed(_tmpAnonymousAllowed);
        final boolean _tmpOtherContactAllowed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOtherContactAllowed);
        _tmpOtherContactAllowed = _tmp_2 != 0;
        _item.setOtherContactAllowed(_tmpOtherContactAllowed);
        final boolean _tmpMyContactAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMyContactAllowed);
        _tmpMyContactAllowed = _tmp_3 != 0;
        _item.setMyContactAllowed(_tmpMyContactAllowed);
        final boolean _tmpContainsSrTemplate;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfContainsSrTemplate);
        _tmpContainsSrTemplate = _tmp_4 != 0;
        _item.setContainsSrTemplate(_tmpContainsSrTemplate);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final int _tmpSrTemplateId;
        _tmpSrTemplateId = _cursor.getInt(_cursorIndexOfSrTemplateId);
        _item.setSrTemplateId(_tmpSrTemplateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are always released, even when mapping throws, so the pooled
      // RoomSQLiteQuery can be reused.
      _cursor.close();
      _statement.release();
    }
  }
}
