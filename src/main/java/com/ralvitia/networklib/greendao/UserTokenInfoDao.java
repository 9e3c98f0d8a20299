/*
 * Maps UserTokenInfo objects to rows of the token_info table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues methods write an entity's eleven fields into a
 * prepared statement for insert or update, while the readEntity methods and readKey rebuild fields
 * from a cursor row. Column position is the shared contract: the Property ordinals, the CREATE
 * TABLE order, the bind indexes and the cursor offsets all agree. After an insert, the row id
 * SQLite assigns is written back into the entity and becomes its key for later updates and
 * lookups.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.UserTokenInfo;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "token_info".
*/
public class UserTokenInfoDao extends org.greenrobot.greendao.AbstractDao<UserTokenInfo, Long> {

    public static final String TABLENAME = "token_info";

    /**
     * Properties of entity UserTokenInfo, one per column.
    */
    public static class Properties {
        /**
         * The first argument runs 0 to 10 and matches the cursor offsets read in readEntity(Cursor, int).
         * Bind positions are that number plus one. Keep these, the CREATE TABLE column order and
         * both bind methods in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "row_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "access_token");
        public final static Property RefreshToken = new Property(2, String.class, "refreshToken", false, "refresh_token");
        public final static Property CrmId = new Property(3, String.class, "crmId", false, "crmId");
        public final static Property Scope = new Property(4, String.class, "scope", false, "scope");
        public final static Property TokenType = new Property(5, String.class, "tokenType", false, "token_type");
        public final static Property IsSessionToken = new Property(6, Boolean.class, "isSessionToken", false, "session_token");
        public final static Property CustomInfo = new Property(7, String.class, "customInfo", false, "custom_info");
        public final static Property IsOtpRequired = new Property(8, Boolean.class, "isOtpRequired", false, "is_otp_required");
        public final static Property Email = new Property(9, String.class, "email", false, "email");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "mobile");
    }


    /**
     * Called by DaoSession with a config whose identity scope is already set up.
     */
    public UserTokenInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "token_info"
        // (...), which does nothing if the table exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // row_id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new
        // id from SQLite; the two Boolean fields are INTEGER columns holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"row_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"access_token\" TEXT," + // 1: accessToken
                "\"refresh_token\" TEXT," + // 2: refreshToken
                "\"crmId\" TEXT," + // 3: crmId
                "\"scope\" TEXT," + // 4: scope
                "\"token_type\" TEXT," + // 5: tokenType
                "\"session_token\" INTEGER," + // 6: isSessionToken
                "\"custom_info\" TEXT," + // 7: customInfo
                "\"is_otp_required\" INTEGER," + // 8: isOtpRequired
                "\"email\" TEXT," + // 9: email
                "\"mobile\" TEXT);"); // 10: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "token_info", which does not fail when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Used when greenDAO's own statement wrapper runs the insert or update; its body must stay
     * identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTokenInfo entity) {
        // The statement is reused between entities, so old values are cleared first; any field
        // skipped below because it is null then stays bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, which lets the AUTOINCREMENT key pick the id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(3, refreshToken);
        }
 
        String crmId = entity.getCrmId();
        if (crmId != null) {
            stmt.bindString(4, crmId);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(5, scope);
        }
 
        String tokenType = entity.getTokenType();
        if (tokenType != null) {
            stmt.bindString(6, tokenType);
        }
 
        Boolean isSessionToken = entity.getIsSessionToken();
        if (isSessionToken != null) {
            // Booleans are written as 1 or 0 into the INTEGER column and null stays NULL, so all
            // three states survive a round trip.
            stmt.bindLong(7, isSessionToken ? 1L: 0L);
        }
 
        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(8, customInfo);
        }
 
        Boolean isOtpRequired = entity.getIsOtpRequired();
        if (isOtpRequired != null) {
            // Same 1/0 encoding as isSessionToken, at position 9 for ordinal 8.
            stmt.bindLong(9, isOtpRequired ? 1L: 0L);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; index n carries the property with ordinal n
     * minus 1, e.g. email (ordinal 9) binds at 10.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTokenInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(3, refreshToken);
        }
 
        String crmId = entity.getCrmId();
        if (crmId != null) {
            stmt.bindString(4, crmId);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(5, scope);
        }
 
        String tokenType = entity.getTokenType();
        if (tokenType != null) {
            stmt.bindString(6, tokenType);
        }
 
        Boolean isSessionToken = entity.getIsSessionToken();
        if (isSessionToken != null) {
            stmt.bindLong(7, isSessionToken ? 1L: 0L);
        }
 
        String customInfo = entity.getCustomInfo();
        if (customInfo != null) {
            stmt.bindString(8, customInfo);
        }
 
        Boolean isOtpRequired = entity.getIsOtpRequired();
        if (isOtpRequired != null) {
            stmt.bindLong(9, isOtpRequired ? 1L: 0L);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the key, column 0,
        // is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserTokenInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, each column k read at offset + k and turned
        // into null when the column is SQL NULL. For the Booleans any nonzero value reads as true:
        // a stored 1 gives true and 0 gives false.
        UserTokenInfo entity = new UserTokenInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accessToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // refreshToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // crmId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scope
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tokenType
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isSessionToken
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customInfo
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isOtpRequired
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // mobile
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserTokenInfo entity, long rowId) {
        // Copies the inserted row id into the entity, so getKey(entity) then returns that same id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserTokenInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Overwrites every field of an existing entity in place, setting fields to null for NULL
     * columns, so nothing from its previous state remains.
     */
    @Override
    protected void readEntity(Cursor cursor, UserTokenInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRefreshToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCrmId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScope(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTokenType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSessionToken(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCustomInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsOtpRequired(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected boolean hasKey(UserTokenInfo entity) {
        // A null id means no key; the id only becomes non-null once the caller sets it or it is
        // written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
