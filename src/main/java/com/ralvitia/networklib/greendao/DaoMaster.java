package com.ralvitia.networklib.greendao;

import android.content.Context;
import android.util.Log;

import m.b.a.h.d_2;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends m.b.a.b {
    /**
     * The same value is passed to both the open helper and the master.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.a db, boolean ifNotExists) {
        // Creates the six tables in turn. With ifNotExists false, CREATE TABLE fails for any table
        // that already exists.
        AppSupportDao.createTable(db, ifNotExists);
        RemoteUpdateDao.createTable(db, ifNotExists);
        TicketInfoDao.createTable(db, ifNotExists);
        TokenInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserTokenInfoDao.createTable(db, ifNotExists);
    }
    
    /**
     * Concrete subclass of {@link OpenHelper}.
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
    
    /**
     * Calls {@link #createAllTables} in {@link OpenHelper#a(org.greenrobot.greendao.database.a)}.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.b {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.greenrobot.greendao.database.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so none of the tables may exist yet when this runs.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(org.greenrobot.greendao.database.a db) {
        super(db, SCHEMA_VERSION);
        // Every DAO needs an entry here, because DaoSession looks each one up by class.
        a(AppSupportDao.class);
        a(RemoteUpdateDao.class);
        a(TicketInfoDao.class);
        a(TokenInfoDao.class);
        a(UserInfoDao.class);
        a(UserTokenInfoDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(a_4, d_2.Session, b);
    }
    
}
