/*
 * Persists ServiceRequestEntity objects in the user_info table through Room and reads them back.
 * The constructor builds two reusable pieces tied to the same RoomDatabase: an insertion adapter
 * whose bind step copies entity fields into the 18 placeholders of an INSERT OR REPLACE, and a
 * shared DELETE statement. insert and deleteAll each run inside their own transaction, while
 * getAll runs a plain query and rebuilds entities from a cursor. Writes and reads use the same
 * column-to-field pairing, so a field stored in a column by bind is read back from that column by
 * getAll; changing one side alone would swap values between fields.
 */
package com.welmelio.mycity.oldauthdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmelio.mycity.db.ServiceRequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method calls assertNotSuspendingTransaction before touching the database, so it fails at
 * once when invoked from inside a suspending Room transaction.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
    /**
     * Database shared by the insertion adapter, the delete statement and every query; it owns the
     * transactions and the pooled statements.
     */
    private final RoomDatabase __db;
    /**
     * Compiles the insert statement once and binds one entity per call to insertAndReturnId.
     */
    private final EntityInsertionAdapter<ServiceRequestEntity> __insertionAdapterOfUserInfo;
    /**
     * Reused DELETE statement; every acquire must be matched by a release so the compiled
     * statement goes back to the pool.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<ServiceRequestEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a uniqueness constraint, such as a
                // duplicate key, be overwritten instead of raising a conflict; the 18 columns are
                // listed in the exact order bind fills placeholders 1 to 18.
                return "INSERT OR REPLACE INTO `user_info` (`id`,`first_name`,`department_name`,`last_name`,`middle_name`,`alias_name`,`email`,`user_id`,`mobile`,`profile_path`,`emergency_notifications`,`push_notification`,`address_list`,`user_roles`,`is_admin`,`is_staff`,`is_citizen`,`account_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ServiceRequestEntity value) {
                // A null id is bound as NULL rather than as 0.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getServiceRequestNo() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getServiceRequestNo());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getSubCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSubCategory());
                }
                if (value.getMiddleName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMiddleName());
                }
                if (value.getAliasName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAliasName());
                }
                if (value.getWard() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getWard());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                if (value.getCreatedDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCreatedDate());
                }
                if (value.getUpdatedDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUpdatedDate());
                }
                // Booleans are stored as 1/0
                Integer _tmp;
                // Three-state conversion: null stays NULL, true becomes 1, false becomes 0; e.g.
                // getAddress() returning false binds 0 into emergency_notifications.
                if (value.getAddress() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getAddress() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, (long) _tmp.intValue());
                }
                Integer _tmp2;
                // Same null/1/0 rule for isResolved, written into push_notification as placeholder
                // 12.
                if (value.isResolved() == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = value.isResolved() ? 1 : 0;
                }
                if (_tmp2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, (long) _tmp2.intValue());
                }
                if (value.getAssignee() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAssignee());
                }
                if (value.getRemarks() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getRemarks());
                }
                Integer _tmp3;
                // isAnonymous, isPublic and isDeleted fill is_admin, is_staff and is_citizen
                // (placeholders 15 to 17) with the same null/1/0 rule.
                if (value.isAnonymous() == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = value.isAnonymous() ? 1 : 0;
                }
                if (_tmp3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, (long) _tmp3.intValue());
                }
                Integer _tmp4;
                if (value.isPublic() == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = value.isPublic() ? 1 : 0;
                }
                if (_tmp4 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, (long) _tmp4.intValue());
                }
                Integer _tmp5;
                if (value.isDeleted() == null) {
                    _tmp5 = null;
                } else {
                    _tmp5 = value.isDeleted() ? 1 : 0;
                }
                if (_tmp5 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, (long) _tmp5.intValue());
                }
                // Last placeholder; getImageUrl lands in account_type, which getAll reads back
                // into setImageUrl.
                if (value.getImageUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getImageUrl());
                }
            }
        };
        // The statement has no parameters, so one compiled instance can serve every deleteAll
        // call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_info";
            }
        };
    }

    @Override
    public long insert(ServiceRequestEntity userInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfUserInfo.insertAndReturnId(userInfo);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ServiceRequestEntity> getAll() {
        // Zero bind arguments; the query object is given back to Room's pool in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_info", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks for no copied cursor and null supplies no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop, so each row read is a
            // plain index lookup; getColumnIndexOrThrow fails immediately if any expected column
            // is absent.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
            int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
            int _cursorIndexOfAliasName = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name");
            int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_path");
            int _cursorIndexOfEmergencyNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "emergency_notifications");
            int _cursorIndexOfPushNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address_list");
            int _cursorIndexOfUserRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "user_roles");
            int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
            int _cursorIndexOfIsStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff");
            int _cursorIndexOfIsCitizen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_citizen");
            int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
            // Pre-sized to the row count; an empty table yields an empty list, never null.
            List<ServiceRequestEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ServiceRequestEntity _item = new ServiceRequestEntity();
                Long _tmp = null;
                // isNull is checked first because getLong would turn NULL into a number, making a
                // missing id look like a real one.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                }
                _item.setId(_tmp);
                // Strings need no null check because getString returns null for a NULL column.
                // Each column feeds the setter matching its bind position, e.g. first_name into
                // setServiceRequestNo.
                String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                _item.setServiceRequestNo(_tmpFirstName);
                String _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setCategory(_tmpDepartmentName);
                String _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                _item.setSubCategory(_tmpLastName);
                String _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                _item.setMiddleName(_tmpMiddleName);
                String _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
                _item.setAliasName(_tmpAliasName);
                String _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item.setWard(_tmpEmailId);
                String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setStatus(_tmpUserId);
                String _tmpContact = _cursor.getString(_cursorIndexOfContact);
                _item.setCreatedDate(_tmpContact);
                String _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
                _item.setUpdatedDate(_tmpProfileImage);
                Integer _tmp2 = null;
                // Reverses the three-state encoding: NULL gives null, 0 gives false, and any
                // nonzero value gives true, e.g. 1 or 5 both read as true.
                if (_cursor.isNull(_cursorIndexOfEmergencyNotifications)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(_cursor.getInt(_cursorIndexOfEmergencyNotifications));
                }
                Boolean _tmpEmergencyNotifications = _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0);
                _item.setAddress(_tmpEmergencyNotifications);
                Integer _tmp3 = null;
                if (_cursor.isNull(_cursorIndexOfPushNotifications)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(_cursor.getInt(_cursorIndexOfPushNotifications));
                }
                Boolean _tmpPushNotifications = _tmp3 == null ? null : Boolean.valueOf(_tmp3.intValue() != 0);
                _item.setResolved(_tmpPushNotifications);
                String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAssignee(_tmpAddress);
                String _tmpUserRoles = _cursor.getString(_cursorIndexOfUserRoles);
                _item.setRemarks(_tmpUserRoles);
                Integer _tmp4 = null;
                if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsAdmin));
                }
                Boolean _tmpIsAdmin = _tmp4 == null ? null : Boolean.valueOf(_tmp4.intValue() != 0);
                _item.setAnonymous(_tmpIsAdmin);
                Integer _tmp5 = null;
                if (_cursor.isNull(_cursorIndexOfIsStaff)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsStaff));
                }
                Boolean _tmpIsStaff = _tmp5 == null ? null : Boolean.valueOf(_tmp5.intValue() != 0);
                _item.setPublic(_tmpIsStaff);
                Integer _tmp6 = null;
                if (_cursor.isNull(_cursorIndexOfIsCitizen)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsCitizen));
                }
                Boolean _tmpIsCitizen = _tmp6 == null ? null : Boolean.valueOf(_tmp6.intValue() != 0);
                _item.setDeleted(_tmpIsCitizen);
                // account_type closes the mapping by filling setImageUrl, mirroring placeholder 18
                // in bind.
                String _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
                _item.setImageUrl(_tmpAccountType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and statement are both released even when a column lookup or setter throws.
            _cursor.close();
            _statement.release();
        }
    }
}
