/*
 * Maps AppSupport entities to the app_support table for greenDAO. createTable defines four
 * columns, the bindValues overloads write an entity into an insert or update statement, and the
 * readEntity and readKey methods rebuild values from a query cursor. Column position is the shared
 * contract: property ordinal n is bound at statement index n + 1 and read at cursor offset + n, so
 * createTable, both bindValues overloads, both readEntity methods and Properties must list the
 * columns in the same order.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.AppSupport;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "app_support".
*/
public class AppSupportDao extends org.greenrobot.greendao.AbstractDao<AppSupport, Long> {

    public static final String TABLENAME = "app_support";

    public AppSupportDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and has no effect
        // on an existing table; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_support\" (" +
                "\"row_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"timestamp\" INTEGER," + // 1: Timestamp
                "\"version_code\" INTEGER," + // 2: VersionCode
                "\"version_name\" TEXT);"); // 3: VersionName
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSupport entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below
        // and must end up bound to NULL, not to the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id, row_id stays unbound, so AUTOINCREMENT assigns the next key and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        Long Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            stmt.bindLong(2, Timestamp);
        }
 
        Long VersionCode = entity.getVersionCode();
        if (VersionCode != null) {
            stmt.bindLong(3, VersionCode);
        }
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(4, VersionName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSupport entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path;
        // the two must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            stmt.bindLong(2, Timestamp);
        }
 
        Long VersionCode = entity.getVersionCode();
        if (VersionCode != null) {
            stmt.bindLong(3, VersionCode);
        }
 
        String VersionName = entity.getVersionName();
        if (VersionName != null) {
            stmt.bindString(4, VersionName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppSupport readEntity(Cursor cursor, int offset) {
        AppSupport entity = new AppSupport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Timestamp
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // VersionCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // VersionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppSupport entity, long rowId) {
        // Copies the id SQLite generated into the entity; for example, an insert that gets row 7
        // leaves entity.getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppSupport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Properties of entity AppSupport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal must match the column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "row_id");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "timestamp");
        public final static Property VersionCode = new Property(2, Long.class, "versionCode", false, "version_code");
        public final static Property VersionName = new Property(3, String.class, "versionName", false, "version_name");
    }

    @Override
    protected void readEntity(Cursor cursor, AppSupport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVersionCode(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVersionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected boolean hasKey(AppSupport entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
