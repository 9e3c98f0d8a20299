/*
 * Maps UserProfile objects to rows of the user_info table through greenDAO. createTable defines
 * eighteen columns. bindValues writes an entity into an insert or update statement, readEntity and
 * readKey read a row back, and updateKeyAfterInsert stores the new row id on the entity. All of
 * these, and the Properties table that greenDAO uses to build its SQL and queries, rely on the
 * same column order: property ordinal n is cursor offset n and bind position n + 1. Changing a
 * column means changing it in every one of these places at once.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.UserProfile;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * DAO for table "user_info" (entity UserProfile), written after the other DAOs of this package:
 * one column per UserProfile field, in constructor order.
 */
public class UserInfoDao extends org.greenrobot.greendao.AbstractDao<UserProfile, Long> {

    /**
     * greenDAO's DaoConfig reads TABLENAME and the nested Properties class by reflection, so
     * neither may be renamed.
     */
    public static final String TABLENAME = "user_info";

    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "user_info" and does
     * nothing on a database that already has the table; with false, it fails in that case.
     * Booleans are stored as INTEGER 0 or 1. AUTOINCREMENT keeps SQLite from reusing the row id of
     * a deleted row.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" +
                "\"row_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"department_name\" TEXT," + // 1: departmentName
                "\"first_name\" TEXT," + // 2: firstName
                "\"last_name\" TEXT," + // 3: lastName
                "\"middle_name\" TEXT," + // 4: middleName
                "\"alias_name\" TEXT," + // 5: aliasName
                "\"email_id\" TEXT," + // 6: emailId
                "\"user_id\" TEXT," + // 7: userId
                "\"contact\" TEXT," + // 8: contact
                "\"profile_image\" TEXT," + // 9: profileImage
                "\"emergency_notifications\" INTEGER," + // 10: emergencyNotifications
                "\"push_notifications\" INTEGER," + // 11: pushNotifications
                "\"address\" TEXT," + // 12: address
                "\"user_roles\" TEXT," + // 13: userRoles
                "\"is_admin\" INTEGER," + // 14: isAdmin
                "\"is_staff\" INTEGER," + // 15: isStaff
                "\"is_citizen\" INTEGER," + // 16: isCitizen
                "\"account_type\" TEXT);"); // 17: accountType
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Statements are reused between entities, and a null field is simply not bound. Clearing
        // first makes every skipped position NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves row_id NULL, and SQLite then picks a new row id for the INTEGER PRIMARY
        // KEY; updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String departmentName = entity.departmentName;
        if (departmentName != null) {
            // Bind positions are one-based: departmentName, ordinal 1, goes to position 2,
            // matching the column order that greenDAO's statements take from Properties.
            stmt.bindString(2, departmentName);
        }
        String firstName = entity.firstName;
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
        String lastName = entity.lastName;
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
        String middleName = entity.middleName;
        if (middleName != null) {
            stmt.bindString(5, middleName);
        }
        String aliasName = entity.aliasName;
        if (aliasName != null) {
            stmt.bindString(6, aliasName);
        }
        String emailId = entity.emailId;
        if (emailId != null) {
            stmt.bindString(7, emailId);
        }
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(8, userId);
        }
        String contact = entity.contact;
        if (contact != null) {
            stmt.bindString(9, contact);
        }
        String profileImage = entity.profileImage;
        if (profileImage != null) {
            stmt.bindString(10, profileImage);
        }
        Boolean emergencyNotifications = entity.emergencyNotifications;
        if (emergencyNotifications != null) {
            // Boolean fields keep three states: true binds 1, false binds 0, and null binds
            // nothing and stays NULL.
            stmt.bindLong(11, emergencyNotifications ? 1L : 0L);
        }
        Boolean pushNotifications = entity.pushNotifications;
        if (pushNotifications != null) {
            stmt.bindLong(12, pushNotifications ? 1L : 0L);
        }
        String address = entity.address;
        if (address != null) {
            stmt.bindString(13, address);
        }
        String userRoles = entity.userRoles;
        if (userRoles != null) {
            stmt.bindString(14, userRoles);
        }
        Boolean isAdmin = entity.isAdmin;
        if (isAdmin != null) {
            stmt.bindLong(15, isAdmin ? 1L : 0L);
        }
        Boolean isStaff = entity.isStaff;
        if (isStaff != null) {
            stmt.bindLong(16, isStaff ? 1L : 0L);
        }
        Boolean isCitizen = entity.isCitizen;
        if (isCitizen != null) {
            stmt.bindLong(17, isCitizen ? 1L : 0L);
        }
        String accountType = entity.accountType;
        if (accountType != null) {
            stmt.bindString(18, accountType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Wraps the raw Android statement so that both statement kinds go through the single
        // binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Builds a new UserProfile with its arguments in column order, so the constructor's
        // parameter order must match offsets 0 to 17. If is_admin holds 2, getShort gives 2 and
        // the field becomes true, since any nonzero value reads as true and only NULL reads as
        // null.
        return new UserProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0,
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0,
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0,
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0,
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so a refreshed entity
        // matches the row exactly.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.departmentName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.firstName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.lastName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.middleName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.aliasName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.emailId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.userId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.contact = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.profileImage = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.emergencyNotifications = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        entity.pushNotifications = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        entity.address = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.userRoles = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.isAdmin = cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0;
        entity.isStaff = cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0;
        entity.isCitizen = cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0;
        entity.accountType = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // The rowId that SQLite returned is stored on the entity, so a later update or delete of
        // the same object targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // A null entity yields a null key rather than an error.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(UserProfile entity) {
        // greenDAO treats an entity that has an id as already stored, so save updates it instead
        // of inserting it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the new row id back into the entity through
        // updateKeyAfterInsert after an insert.
        return true;
    }

    /**
     * Holds the ordinal, Java type, field name, primary-key flag and column name of each column.
     * The ordinals must equal the cursor offsets, and the column names must equal those in
     * createTable. Query code uses these constants, so UserInfoDao.Properties.EmailId.eq(x)
     * becomes a condition on "email_id". Only Id has the primary-key flag set.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "row_id");
        public final static Property DepartmentName = new Property(1, String.class, "departmentName", false, "department_name");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "first_name");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "last_name");
        public final static Property MiddleName = new Property(4, String.class, "middleName", false, "middle_name");
        public final static Property AliasName = new Property(5, String.class, "aliasName", false, "alias_name");
        public final static Property EmailId = new Property(6, String.class, "emailId", false, "email_id");
        public final static Property UserId = new Property(7, String.class, "userId", false, "user_id");
        public final static Property Contact = new Property(8, String.class, "contact", false, "contact");
        public final static Property ProfileImage = new Property(9, String.class, "profileImage", false, "profile_image");
        public final static Property EmergencyNotifications = new Property(10, Boolean.class, "emergencyNotifications", false, "emergency_notifications");
        public final static Property PushNotifications = new Property(11, Boolean.class, "pushNotifications", false, "push_notifications");
        public final static Property Address = new Property(12, String.class, "address", false, "address");
        public final static Property UserRoles = new Property(13, String.class, "userRoles", false, "user_roles");
        public final static Property IsAdmin = new Property(14, Boolean.class, "isAdmin", false, "is_admin");
        public final static Property IsStaff = new Property(15, Boolean.class, "isStaff", false, "is_staff");
        public final static Property IsCitizen = new Property(16, Boolean.class, "isCitizen", false, "is_citizen");
        /**
         * A new column would follow here with ordinal 18. It also needs the matching column in
         * createTable, bind position 19 in bindValues and cursor offset 18 in both readEntity
         * methods.
         */
        public final static Property AccountType = new Property(17, String.class, "accountType", false, "account_type");
    }
}
