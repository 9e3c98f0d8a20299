/*
 * Maps TokenInfo entities to the token table for greenDAO, with eleven columns covering token
 * strings, two Boolean flags and contact fields. The primary key is a plain INTEGER PRIMARY KEY
 * without AUTOINCREMENT, so callers can choose ids; TokenRepository fixes them at 0 and 1 and
 * replaces rows by key. createTable and dropTable manage the schema, the bindValues overloads
 * write an entity into a statement, and readEntity and readKey rebuild entities from a cursor. All
 * of them share one column order, so property ordinal n is bound at index n + 1 and read at offset
 * + n.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.TokenInfo;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "token".
*/
public class TokenInfoDao extends org.greenrobot.greendao.AbstractDao<TokenInfo, Long> {

    public static final String TABLENAME = "token";

    public TokenInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a repeated call with false fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"token\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"access_token\" TEXT," + // 1: AccessToken
                "\"refresh_token\" TEXT," + // 2: RefreshToken
                "\"crmId\" TEXT," + // 3: CrmId
                "\"scope\" TEXT," + // 4: Scope
                "\"token_type\" TEXT," + // 5: TokenType
                "\"session_token\" INTEGER," + // 6: IsSessionToken
                "\"customInfo\" TEXT," + // 7: CustomInfo
                "\"isOtpRequire\" INTEGER," + // 8: IsOtpRequired
                "\"email\" TEXT," + // 9: Email
                "\"mobile\" TEXT);"); // 10: Mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent; with true it becomes DROP
        // TABLE IF EXISTS "token".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"token\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenInfo entity) {
        // Reset first, so fields skipped as null are bound as NULL rather than keeping values from
        // the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AccessToken = entity.getAccessToken();
        // Each string field is bound only when non-null, at index ordinal + 1: accessToken,
        // ordinal 1, goes to parameter 2.
        if (AccessToken != null) {
            stmt.bindString(2, AccessToken);
        }
 
        String RefreshToken = entity.getRefreshToken();
        if (RefreshToken != null) {
            stmt.bindString(3, RefreshToken);
        }
 
        String CrmId = entity.getCrmId();
        if (CrmId != null) {
            stmt.bindString(4, CrmId);
        }
 
        String Scope = entity.getScope();
        if (Scope != null) {
            stmt.bindString(5, Scope);
        }
 
        String TokenType = entity.getTokenType();
        if (TokenType != null) {
            stmt.bindString(6, TokenType);
        }
 
        Boolean IsSessionToken = entity.getIsSessionToken();
        if (IsSessionToken != null) {
            // The session flag is stored as 1 or 0; TokenRepository's reads and deletes filter
            // this column on exactly those values, so a row whose flag is null matches neither
            // query.
            stmt.bindLong(7, IsSessionToken ? 1L: 0L);
        }
 
        String CustomInfo = entity.getCustomInfo();
        if (CustomInfo != null) {
            stmt.bindString(8, CustomInfo);
        }
 
        Boolean IsOtpRequire = entity.getIsOtpRequired();
        if (IsOtpRequire != null) {
            // The OTP flag uses the same 1/0 encoding; its column is named isOtpRequire while the
            // property is isOtpRequired.
            stmt.bindLong(9, IsOtpRequire ? 1L: 0L);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(10, Email);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(11, Mobile);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenInfo entity) {
        // Mirror of the DatabaseStatement overload for the Android SQLiteStatement path; the
        // eleven bindings must stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AccessToken = entity.getAccessToken();
        if (AccessToken != null) {
            stmt.bindString(2, AccessToken);
        }
 
        String RefreshToken = entity.getRefreshToken();
        if (RefreshToken != null) {
            stmt.bindString(3, RefreshToken);
        }
 
        String CrmId = entity.getCrmId();
        if (CrmId != null) {
            stmt.bindString(4, CrmId);
        }
 
        String Scope = entity.getScope();
        if (Scope != null) {
            stmt.bindString(5, Scope);
        }
 
        String TokenType = entity.getTokenType();
        if (TokenType != null) {
            stmt.bindString(6, TokenType);
        }
 
        Boolean IsSessionToken = entity.getIsSessionToken();
        if (IsSessionToken != null) {
            stmt.bindLong(7, IsSessionToken ? 1L: 0L);
        }
 
        String CustomInfo = entity.getCustomInfo();
        if (CustomInfo != null) {
            stmt.bindString(8, CustomInfo);
        }
 
        Boolean IsOtpRequire = entity.getIsOtpRequired();
        if (IsOtpRequire != null) {
            stmt.bindLong(9, IsOtpRequire ? 1L: 0L);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(10, Email);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(11, Mobile);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TokenInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven consecutive cursor columns starting at offset. SQL NULL
        // gives Java null, and for the two flags any nonzero stored number reads as true, so a
        // stored 1 gives true and 0 gives false.
        TokenInfo entity = new TokenInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AccessToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RefreshToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CrmId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Scope
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TokenType
             cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // IsSessionToken
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CustomInfo
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // IsOtpRequired
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // Mobile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TokenInfo entity, long rowId) {
        // Copies the key SQLite used back into the entity; with an explicit id this is the same
        // value, for example 1 for the session token.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TokenInfo entity) {
        // Returns null for a null entity instead of throwing; otherwise it returns the id, which
        // may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Properties of entity TokenInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other DAOs here, the key column is named id rather than row_id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "access_token");
        public final static Property RefreshToken = new Property(2, String.class, "refreshToken", false, "refresh_token");
        public final static Property CrmId = new Property(3, String.class, "crmId", false, "crmId");
        public final static Property Scope = new Property(4, String.class, "scope", false, "scope");
        public final static Property TokenType = new Property(5, String.class, "tokenType", false, "token_type");
        /**
         * TokenRepository queries through this constant, so its conditions apply to the
         * session_token column.
         */
        public final static Property IsSessionToken = new Property(6, Boolean.class, "isSessionToken", false, "session_token");
        public final static Property CustomInfo = new Property(7, String.class, "customInfo", false, "customInfo");
        public final static Property IsOtpRequired = new Property(8, Boolean.class, "isOtpRequired", false, "isOtpRequire");
        public final static Property Email = new Property(9, String.class, "email", false, "email");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "mobile");
    };

    /**
     * Refills an existing entity in place, using the same offsets and conversions as the
     * constructor-based readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, TokenInfo entity, int offset) {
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
    protected boolean hasKey(TokenInfo entity) {
        // Reports whether the entity carries a primary key; an id of 0 still counts as a key,
        // because only null is checked.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
