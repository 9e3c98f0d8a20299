/*
 * Deletes every row of the user info table through the shared greenDAO session, and does nothing
 * when the session or its DAO is unavailable.
 */
package com.ralvitia.networklib.db;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.network.NetworkConfig;

/**
 * Clears stored data through the DAO session.
 */
public final class DatabaseCleaner {
    private DaoSession daoSession = NetworkConfig.INSTANCE.getDaoSession();

    /**
     * Looks the session up again while the field is null, then keeps the first non-null session it
     * gets.
     */
    private DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = NetworkConfig.INSTANCE.getDaoSession();
        }
        return daoSession;
    }

    /**
     * This method clean User Information table.
     */
    public void clearDatabase() {

        DaoSession dSession = getDaoSession();
        if (dSession != null) {
            org.greenrobot.greendao.AbstractDao<?, ?> baseDao = dSession.getUserInfoDao();
            if (baseDao != null) {
                baseDao.deleteAll();
            }
        }

    }


}
