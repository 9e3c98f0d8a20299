/*
 * Maps TicketInfo entities to the ticket_info table for greenDAO: an auto-increment row_id, a
 * ticket number and a log-enabled flag. The flag is a Boolean stored as INTEGER 1 or 0, so binding
 * converts it to a long and reading converts the stored number back to a Boolean. createTable,
 * both bindValues overloads, both readEntity methods and Properties all share one column order.
 */
package com.ralvitia.networklib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvitia.networklib.db.TicketInfo;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ticket_info".
*/
public class TicketInfoDao extends org.greenrobot.greendao.AbstractDao<TicketInfo, Long> {

    public static final String TABLENAME = "ticket_info";

    public TicketInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, so a false flag makes creation fail on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ticket_info\" (" +
                "\"row_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ticket_number\" TEXT," + // 1: TicketNumber
                "\"log_enabled\" INTEGER);"); // 2: ServiceLogEnable
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TicketInfo entity) {
        // Cleared first so that null fields, which are skipped, end up bound to NULL instead of a
        // value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TicketNumber = entity.getTicketNumber();
        if (TicketNumber != null) {
            stmt.bindString(2, TicketNumber);
        }
 
        Boolean ServiceLogEnable = entity.getServiceLogEnable();
        if (ServiceLogEnable != null) {
            // Booleans become 1 or 0 because the column is INTEGER; a null flag stays unbound and
            // is stored as NULL.
            stmt.bindLong(3, ServiceLogEnable ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TicketInfo entity) {
        // Same mapping for the Android SQLiteStatement path; keep it identical to the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TicketNumber = entity.getTicketNumber();
        if (TicketNumber != null) {
            stmt.bindString(2, TicketNumber);
        }

        Boolean ServiceLogEnable = entity.getServiceLogEnable();
        if (ServiceLogEnable != null) {
            stmt.bindLong(3, ServiceLogEnable ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TicketInfo readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true, so a stored 2 yields true; NULL yields a null
        // flag rather than false.
        TicketInfo entity = new TicketInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TicketNumber
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // ServiceLogEnable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TicketInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id carries its new
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TicketInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Properties of entity TicketInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "row_id");
        public final static Property TicketNumber = new Property(1, String.class, "ticketNumber", false, "ticket_number");
        /**
         * The property serviceLogEnable maps to the column log_enabled; QueryBuilder conditions
         * built from this constant use that column name.
         */
        public final static Property ServiceLogEnable = new Property(2, Boolean.class, "serviceLogEnable", false, "log_enabled");
    };

    @Override
    protected void readEntity(Cursor cursor, TicketInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTicketNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceLogEnable(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected boolean hasKey(TicketInfo entity) {
        // True once the entity holds an id, whether the caller set it or it was copied back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
