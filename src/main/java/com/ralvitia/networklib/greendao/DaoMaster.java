/*
 * Ties six DAO classes to one greenDAO schema numbered 6. OpenHelper passes that number to the
 * database helper and, when a new database is created, calls createAllTables to run each table's
 * CREATE statement. The DaoMaster constructor registers each DAO class so its configuration lands
 * in daoConfigMap. newSession hands that map to a DaoSession, which builds the DAO instances.
 */
package com.ralvitia.networklib.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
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
     * Calls {@link #createAllTables} in {@link OpenHelper#onCreate(org.greenrobot.greendao.database.Database)}.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives plain CREATE TABLE, which is enough because onCreate runs only when the
            // database is first created.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class registered here gets a config in daoConfigMap; DaoSession looks up all
        // six and fails on any that is missing.
        registerDaoClass(AppSupportDao.class);
        registerDaoClass(RemoteUpdateDao.class);
        registerDaoClass(TicketInfoDao.class);
        registerDaoClass(TokenInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserTokenInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to the Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
