package com.ralvitia.networklib.db;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.network.NetworkConfig;

import java.util.List;

/**
 * Helper class for CRUD operations on Ticket Info table
 */
public final class TicketInfoRepository {

    /**
     * Can be null at construction. The public getter looks it up again while it stays null.
     */
    private DaoSession daoSession = NetworkConfig.INSTANCE.getDaoSession();

    /**
     * Get instance of DaoSession
     *
     * @return DaoSession
     */
    public final DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = NetworkConfig.INSTANCE.getDaoSession();
        }
        return daoSession;
    }

    /**
     * Insert ticket info object in database
     *
     * @param ticketInfo {@link TicketInfo}
     */
    public final void insert(TicketInfo ticketInfo) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ticketInfo, "ticketInfo");
        DaoSession session = getDaoSession();
        if (session != null) {
            org.greenrobot.greendao.AbstractDao<TicketInfo, Long> ticketInfoDao = session.getTicketInfoDao();
            // Without a session or DAO, nothing is written and no error is raised.
            if (ticketInfoDao != null) {
                ticketInfoDao.insert(ticketInfo);
            }
        }
    }

    /**
     * Get all table data
     *
     * @return all rows, or null when no session is available
     */
    public final List<TicketInfo> getAll() {
        DaoSession daoSession = getDaoSession();
        org.greenrobot.greendao.query.QueryBuilder<TicketInfo> queryBuilder = null;

        if (daoSession != null) {
            org.greenrobot.greendao.AbstractDao<TicketInfo, Long> ticketInfoDao = daoSession.getTicketInfoDao();
            if (ticketInfoDao != null) {
                queryBuilder = ticketInfoDao.queryBuilder();
            }
        }

        List<TicketInfo> results = null;

        if (queryBuilder != null) {
            results = queryBuilder.list();
        }
        return results;
    }

    /**
     * To delete all info.
     */
    public final void deleteAll() {
        DaoSession daoSession = getDaoSession();
        // Without a session or DAO, nothing is deleted.
        if (daoSession != null) {
            org.greenrobot.greendao.AbstractDao<TicketInfo, Long> ticketInfoDao = daoSession.getTicketInfoDao();
            if (ticketInfoDao != null) {
                ticketInfoDao.deleteAll();
            }
        }
    }

    /**
     * Sets the service log flag on the first stored ticket info
     *
     * @param serviceLogEnabled - boolean
     */
    public final void setServiceLogEnabled(boolean serviceLogEnabled) {
        // Only the first row returned is changed. With an empty table no row is created, so the
        // flag is not stored anywhere.
        List<TicketInfo> result = getAll();
        TicketInfo ticketInfo;
        // getAll returns null when there is no session, so this covers both null and empty
        // results.
        if (result != null && !result.isEmpty()) {
            ticketInfo = result.get(0);
            ticketInfo.setServiceLogEnable(serviceLogEnabled);

            DaoSession daoSession = getDaoSession();
            if (daoSession != null) {
                org.greenrobot.greendao.AbstractDao<TicketInfo, Long> ticketInfoDao = daoSession.getTicketInfoDao();
                if (ticketInfoDao != null) {
                    ticketInfoDao.update(ticketInfo);
                }
            }
        }

    }
}
