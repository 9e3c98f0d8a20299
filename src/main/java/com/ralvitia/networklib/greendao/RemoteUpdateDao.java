/*
 * Maps RemoteCategory entities to the remote_update_data table for greenDAO, with an
 * auto-increment row_id, three text fields and an integer version in each row. createTable defines
 * the columns, the two bindValues overloads copy an entity into a prepared statement, and the
 * readEntity methods and readKey pull values back from a cursor. All of them rely on one column
 * order (id, remoteCategoryId, remoteCategoryName, remoteCategoryData, remoteCategoryVersion), so
 * property ordinal n is bound at index n + 1 and read at cursor offset + n.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.RemoteCategory;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "remote_update_data".
*/
public class RemoteUpdateDao extends org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> {

    public static final String TABLENAME = "remote_update_data";

    public RemoteUpdateDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked; without it, creating an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column names here are the camelCase property names themselves, which Properties
        // repeats as its column-name argument.
        db.execSQL("CREATE TABLE " + constraint + "\"remote_update_data\" (" +
                "\"row_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"remoteCategoryId\" TEXT," + // 1: RemoteCategoryId
                "\"remoteCategoryName\" TEXT," + // 2: RemoteCategoryName
                "\"remoteCategoryData\" TEXT," + // 3: RemoteCategoryData
                "\"remoteCategoryVersion\" INTEGER);"); // 4: RemoteCategoryVersion
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemoteCategory entity) {
        // Resets every parameter, so fields skipped below as null are bound as NULL rather than
        // keeping values from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String RemoteCategoryId = entity.getRemoteCategoryId();
        if (RemoteCategoryId != null) {
            stmt.bindString(2, RemoteCategoryId);
        }
 
        String RemoteCategoryName = entity.getRemoteCategoryName();
        if (RemoteCategoryName != null) {
            stmt.bindString(3, RemoteCategoryName);
        }
 
        String RemoteCategoryData = entity.getRemoteCategoryData();
        if (RemoteCategoryData != null) {
            stmt.bindString(4, RemoteCategoryData);
        }
 
        Integer RemoteCategoryVersion = entity.getRemoteCategoryVersion();
        if (RemoteCategoryVersion != null) {
            // The Integer version is widened to long for binding; readEntity narrows it back with
            // getInt.
            stmt.bindLong(5, RemoteCategoryVersion);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemoteCategory entity) {
        // Mirror of the DatabaseStatement overload for the Android SQLiteStatement path; any
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String RemoteCategoryId = entity.getRemoteCategoryId();
        if (RemoteCategoryId != null) {
            stmt.bindString(2, RemoteCategoryId);
        }
 
        String RemoteCategoryName = entity.getRemoteCategoryName();
        if (RemoteCategoryName != null) {
            stmt.bindString(3, RemoteCategoryName);
        }
 
        String RemoteCategoryData = entity.getRemoteCategoryData();
        if (RemoteCategoryData != null) {
            stmt.bindString(4, RemoteCategoryData);
        }
 
        Integer RemoteCategoryVersion = entity.getRemoteCategoryVersion();
        if (RemoteCategoryVersion != null) {
            stmt.bindLong(5, RemoteCategoryVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RemoteCategory readEntity(Cursor cursor, int offset) {
        // Builds a new entity from consecutive cursor columns starting at offset; for example,
        // with offset 3 the version is read from cursor column 7. Each SQL NULL becomes a Java
        // null.
        RemoteCategory entity = new RemoteCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // RemoteCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RemoteCategoryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // RemoteCategoryData
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // RemoteCategoryVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RemoteCategory entity, long rowId) {
        // Writes the key SQLite assigned back into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RemoteCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Properties of entity RemoteCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "row_id");
        public final static Property RemoteCategoryId = new Property(1, String.class, "remoteCategoryId", false, "remoteCategoryId");
        public final static Property RemoteCategoryName = new Property(2, String.class, "remoteCategoryName", false, "remoteCategoryName");
        public final static Property RemoteCategoryData = new Property(3, String.class, "remoteCategoryData", false, "remoteCategoryData");
        /**
         * Ordinal 4 must match the version's place as the fifth column in createTable, index 5 in
         * bindValues and offset + 4 in readEntity.
         */
        public final static Property RemoteCategoryVersion = new Property(4, Integer.class, "remoteCategoryVersion", false, "remoteCategoryVersion");
    }

    /**
     * Refills an existing entity in place instead of creating one, reading the same offsets as the
     * constructor-based readEntity.
     */
    @Override
    protected void readEntity(Cursor cursor, RemoteCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemoteCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemoteCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemoteCategoryData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemoteCategoryVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected boolean hasKey(RemoteCategory entity) {
        // Reports whether the entity carries a primary key; only a null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
