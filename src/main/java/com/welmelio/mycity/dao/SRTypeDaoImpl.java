/*
 * Reads and writes SRTypeEntity rows in the Room table service_request_types, with one column for
 * each entity property of the same name. Strings are stored as text or NULL, the five boolean
 * flags as 1 or 0, and the two int properties as integers. insert and deleteAll each run in their
 * own transaction, through a compiled insert adapter and a shared delete statement. getTypeById
 * and getTypesByCategoryId bind one argument into a pooled query and rebuild entities column by
 * column. Each method first asserts it is not inside a suspending transaction.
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

import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;

import java.util.ArrayList;
import java.util.List;

public final class SRTypeDaoImpl extends SRTypeDao {
  /**
   * Database that every statement runs against; its transaction calls wrap each write.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<SRTypeEntity> insertionAdapter;

  /**
   * Shared DELETE statement; each use must acquire it and then release it so it can be reused.
   */
  private final SharedSQLiteStatement deleteAllAdapter;

  public SRTypeDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<SRTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in this column order, which bind below fills by position 1 to 10. A new
        // column therefore needs both a name here and a bind at the matching index. OR REPLACE
        // overwrites a stored row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `service_request_types` (`id`,`type`,`addressRequired`,`specialCharacterLength`,`anonymousAllowed`,`otherContactAllowed`,`myContactAllowed`,`containsSrTemplate`,`srTemplateId`,`categoryId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SRTypeEntity value) {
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
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, and the readers turn
        // any non-zero value back into true. Example: anonymousAllowed true is stored as 1 and
        // read back as true.
        _tmp = value.getAddressRequired() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // specialCharacterLength and, below, srTemplateId are bound as longs with no null branch.
        stmt.bindLong(4, value.getSpecialCharacterLength());
        final int _tmp_1;
        _tmp_1 = value.getAnonymousAllowed() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getOtherContactAllowed() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getMyContactAllowed() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getContainsSrTemplate() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        stmt.bindLong(9, value.getSrTemplateId());
        // getTypesByCategoryId filters on categoryId. A null here stores NULL, which the equals
        // test in that query never matches.
        if (value.getCategoryId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategoryId());
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM service_request_types";
        return query;
      }
    };
  }

  /**
   * All entities go in one transaction. If any row fails, endTransaction runs without
   * setTransactionSuccessful and the batch rolls back. On success, every row commits together.
   */
  @Override
  public void insert(ArrayList<SRTypeEntity> remoteSRTypes) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(remoteSRTypes);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back for reuse even if the delete throws.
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
  public SRTypeEntity getTypeById(String srID) {
    // Returns the first row whose id equals srID, or null when no row does.
    final String _sql = "SELECT * FROM service_request_types WHERE id=?";
    // The 1 is the count of bind arguments. The pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null srID binds NULL, and id=NULL is never true in SQL, so the lookup then returns null
    // rather than a row with a null id.
    if (srID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, srID);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any value is read. A missing column
      // throws rather than letting the wrong column be read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "addressRequired");
      final int _cursorIndexOfSpecialCharacterLength = CursorUtil.getColumnIndexOrThrow(_cursor, "specialCharacterLength");
      final int _cursorIndexOfAnonymousAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAllowed");
      final int _cursorIndexOfOtherContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "otherContactAllowed");
      final int _cursorIndexOfMyContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "myContactAllowed");
      final int _cursorIndexOfContainsSrTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "containsSrTemplate");
      final int _cursorIndexOfSrTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "srTemplateId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final SRTypeEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SRTypeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpAddressRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAddressRequired);
        _tmpAddressRequired = _tmp != 0;
        _result.setAddressRequired(_tmpAddressRequired);
        final int _tmpSpecialCharacterLength;
        _tmpSpecialCharacterLength = _cursor.getInt(_cursorIndexOfSpecialCharacterLength);
        _result.setSpecialCharacterLength(_tmpSpecialCharacterLength);
        final boolean _tmpAnonymousAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousAllowed);
        _tmpAnonymousAllowed = _tmp_1 != 0;
        _result.setAnonymousAllowed(_tmpAnonymousAllowed);
        final boolean _tmpOtherContactAllowed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOtherContactAllowed);
        _tmpOtherContactAllowed = _tmp_2 != 0;
        _result.setOtherContactAllowed(_tmpOtherContactAllowed);
        final boolean _tmpMyContactAllowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMyContactAllowed);
        _tmpMyContactAllowed = _tmp_3 != 0;
        _result.setMyContactAllowed(_tmpMyContactAllowed);
        final boolean _tmpContainsSrTemplate;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfContainsSrTemplate);
        _tmpContainsSrTemplate = _tmp_4 != 0;
        _result.setContainsSrTemplate(_tmpContainsSrTemplate);
        final int _tmpSrTemplateId;
        _tmpSrTemplateId = _cursor.getInt(_cursorIndexOfSrTemplateId);
        _result.setSrTemplateId(_tmpSrTemplateId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
      } else {
        // No row matched, so callers get null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is handed back to Room's pool, and both
      // happen on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SRTypeEntity> getTypesByCategoryId(String categoryId) {
    // Rows are filtered by exact categoryId match and sorted by the type column. A category with
    // no types, or a null categoryId, gives an empty list rather than null.
    final String _sql = "SELECT * FROM service_request_types WHERE categoryId=? ORDER BY type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "addressRequired");
      final int _cursorIndexOfSpecialCharacterLength = CursorUtil.getColumnIndexOrThrow(_cursor, "specialCharacterLength");
      final int _cursorIndexOfAnonymousAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousAllowed");
      final int _cursorIndexOfOtherContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "otherContactAllowed");
      final int _cursorIndexOfMyContactAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "myContactAllowed");
      final int _cursorIndexOfContainsSrTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "containsSrTemplate");
      final int _cursorIndexOfSrTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "srTemplateId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      // The list is sized to the row count up front. Each pass of the loop builds one entity from
      // the current row, in the same column order as getTypeById.
      final List<SRTypeEntity> _result = new ArrayList<SRTypeEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final SRTypeEntity _item;
        _item = new SRTypeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpAddressRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAddressRequired);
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
        final int _tmpSrTemplateId;
        _tmpSrTemplateId = _cursor.getInt(_cursorIndexOfSrTemplateId);
        _item.setSrTemplateId(_tmpSrTemplateId);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if a read throws, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }
}
