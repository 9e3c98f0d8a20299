/*
 * Stores and reads tokens in the greenDAO token table using two fixed primary keys. The save
 * methods force id 0 or 1 before an insert-or-replace, so each save overwrites the earlier row
 * with that key instead of adding a new one. The read methods filter on the session-token column,
 * 0 or 1, and return the first match or null. Every method goes through the lazily refetched DAO
 * session, and returns null or does nothing when the session or DAO is missing.
 */
package com.ralvitia.networklib.db;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.greendao.TokenInfoDao;
import com.ralvitia.networklib.network.NetworkConfig;

import java.util.List;

/**
 * Saves, reads and deletes the default token (id 0) and the session token (id 1) in the token table.
 */
public final class TokenRepository {

    private DaoSession daoSession = NetworkConfig.INSTANCE.getDaoSession();

    /**
     * The field initializer may run before a session exists, so a null session is looked up again
     * on every call until one is found and cached.
     */
    private DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = NetworkConfig.INSTANCE.getDaoSession();
        }
        return daoSession;
    }

    public Long saveDefaultToken(TokenInfo tokenInfo) {
        if (tokenInfo != null) {
            // Fixing the key makes insertOrReplace overwrite the existing id-0 row, so at most one
            // row with that key is kept.
            tokenInfo.setId(0L);
        }
        DaoSession dSessions = getDaoSession();
        // Stays null if no session or DAO is available; otherwise it holds the row id SQLite
        // reports, which for this INTEGER PRIMARY KEY table equals the forced key.
        Long tokenRowId = null;
        if (dSessions != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessions.getTokenInfoDao();
            if (baseDao != null) {
                tokenRowId = baseDao.insertOrReplace(tokenInfo);
            }
        }
        return tokenRowId;
    }

    public Long saveSessionToken(TokenInfo tokenInfo) {
        if (tokenInfo != null) {
            tokenInfo.setId(1L);
        }
        DaoSession dSessions = getDaoSession();
        Long tokenRowId = null;
        if (dSessions != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessions.getTokenInfoDao();
            if (baseDao != null) {
                tokenRowId = baseDao.insertOrReplace(tokenInfo);
            }
        }
        return tokenRowId;
    }

    /**
     * Runs in two steps: it first lists every row whose session-token column is 1, then deletes
     * those rows in one transaction.
     */
    public void deleteSessionTokens() {
        DaoSession dSessions = getDaoSession();
        org.greenrobot.greendao.query.QueryBuilder<TokenInfo> queryBuilder = null;
        if (dSessions != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessions.getTokenInfoDao();
            if (baseDao != null) {
                queryBuilder = baseDao.queryBuilder();
            }
        }

        List<TokenInfo> sessionTokens = null;
        if (queryBuilder != null) {
            queryBuilder.where(TokenInfoDao.Properties.IsSessionToken.eq(1));
            if (queryBuilder != null) {
                sessionTokens = queryBuilder.list();
            }
        }

        DaoSession dSessionSession = getDaoSession();
        if (dSessionSession != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessionSession.getTokenInfoDao();
            if (baseDao != null) {
                baseDao.deleteInTx((Iterable<TokenInfo>) sessionTokens);
            }
        }
    }

    /**
     * Returns the row whose session-token column is 0, or null when none is found or the session
     * is unavailable.
     */
    public TokenInfo getDefaultToken() {
        DaoSession dSessions = getDaoSession();
        org.greenrobot.greendao.query.QueryBuilder<TokenInfo> queryBuilder = null;
        if (dSessions != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessions.getTokenInfoDao();
            if (baseDao != null) {
                queryBuilder = baseDao.queryBuilder();
            }
        }

        List<TokenInfo> defaultTokenList = null;
        if (queryBuilder != null) {
            queryBuilder.where(TokenInfoDao.Properties.IsSessionToken.eq(0));
            if (queryBuilder != null) {
                defaultTokenList = queryBuilder.list();
            }
        }
        // No sort order is set, so when several rows match, the database decides which one comes
        // first.
        return (defaultTokenList == null || defaultTokenList.isEmpty()) ? null : kotlin.collections.CollectionsKt.first(defaultTokenList);
    }

    public TokenInfo getSessionToken() {
        DaoSession dSessions = getDaoSession();
        org.greenrobot.greendao.query.QueryBuilder<TokenInfo> queryBuilder = null;
        if (dSessions != null) {
            org.greenrobot.greendao.AbstractDao<TokenInfo, Long> baseDao = dSessions.getTokenInfoDao();
            if (baseDao != null) {
                queryBuilder = baseDao.queryBuilder();
            }
        }

        List<TokenInfo> sessionTokenList = null;
        if (queryBuilder != null) {
            queryBuilder.where(TokenInfoDao.Properties.IsSessionToken.eq(1));
            if (queryBuilder != null) {
                sessionTokenList = queryBuilder.list();
            }
        }
        return (sessionTokenList == null || sessionTokenList.isEmpty()) ? null : kotlin.collections.CollectionsKt.first(sessionTokenList);
    }
}
