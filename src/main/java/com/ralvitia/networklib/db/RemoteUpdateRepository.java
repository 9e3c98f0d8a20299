/*
 * Reads and writes RemoteCategory rows through the DaoSession taken from NetworkConfig, fetching
 * it again while it is null. Categories are looked up and updated by their string category id,
 * while inserts replace rows by primary key. Each method does nothing, or returns null, when no
 * session or DAO is available.
 */
package com.ralvitia.networklib.db;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.greendao.RemoteUpdateDao;
import com.ralvitia.networklib.network.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

public final class RemoteUpdateRepository {
    /**
     * Read when the repository is built and refreshed by getDaoSession while null.
     */
    private DaoSession daoSession = NetworkConfig.INSTANCE.getDaoSession();

    /**
     * Get instance of Session to perform DAO operation
     *
     * @return {@link DaoSession}
     */
    private DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = NetworkConfig.INSTANCE.getDaoSession();
        }
        return daoSession;
    }

    /**
     * To get the first {@link RemoteCategory} stored for the given category id
     *
     * @param remoteCategoryId Remote category id
     * @return {@link RemoteCategory}, or null when none is found
     */
    public final RemoteCategory findByCategoryId(String remoteCategoryId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(remoteCategoryId, "remoteCategoryId");
        DaoSession session = getDaoSession();
        org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        org.greenrobot.greendao.query.QueryBuilder<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.queryBuilder();

            if (queryBuilder != null) {
                // The filter compares the category id column for equality, so only an exact match
                // is found.
                queryBuilder.where(RemoteUpdateDao.Properties.RemoteCategoryId.eq(remoteCategoryId));
            }
        }

        List<RemoteCategory> data = null;

        if (queryBuilder != null) {
            data = queryBuilder.list();
        }

        // When several rows share the id only the first in query order is returned; an empty
        // result and a missing session both give null.
        return (data != null && !data.isEmpty()) ? kotlin.collections.CollectionsKt.first(data) : null;
    }

    /**
     * Inserts default remote categories version to {@link RemoteUpdateDao} table
     *
     * @param defaultRemoteUpdateData {@link ArrayList} of {@link RemoteCategory}
     */
    public final void insertDefaults(ArrayList<RemoteCategory> defaultRemoteUpdateData){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(defaultRemoteUpdateData, "defaultRemoteUpdateData");

        // Each item goes through insert, so an item whose id matches a stored row replaces it, and
        // an item with a null id is added as a new row.
        for (RemoteCategory it : defaultRemoteUpdateData){
            insert(it);
        };
    }

    /**
     * Inserts a {@link RemoteCategory} in the database, as used by {@link #insertDefaults(ArrayList)}
     *
     * @param remoteUpdateEntity {@link RemoteCategory}
     */
    public final void insert(RemoteCategory remoteUpdateEntity) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(remoteUpdateEntity, "remoteUpdateEntity");
        DaoSession session = getDaoSession();
        if (session != null) {
            org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> daoCategory = session.getRemoteUpdateDao();
            if (daoCategory != null) {
                // insertOrReplace overwrites a row with the same primary key instead of failing.
                daoCategory.insertOrReplace(remoteUpdateEntity);
            }
        }
    }

    /**
     * Get all table data
     *
     * @return all rows, or null when no session is available
     */
    public final List<RemoteCategory> getAll() {
        DaoSession session = getDaoSession();
        org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        org.greenrobot.greendao.query.QueryBuilder<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.queryBuilder();
        }
        List<RemoteCategory> result = null;

        if (queryBuilder != null) {
            result = queryBuilder.list();
        }
        // An empty table gives an empty list but a missing session or DAO gives null, so callers
        // must handle both.
        return result;
    }

    /**
     * Sets the new version and data on every row whose category id matches and writes each back;
     * with no match nothing is written and no row is added. Example: two rows with id x both
     * receive version 3 and the new data.
     */
    public final void updateCategory(String remoteCategoryData, int remoteCategoryVersion, String remoteCategoryId){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(remoteCategoryData, "remoteCategoryData");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(remoteCategoryId, "remoteCategoryId");
        DaoSession session = getDaoSession();
        org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        org.greenrobot.greendao.query.QueryBuilder<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.queryBuilder();

            if (queryBuilder != null) {
                queryBuilder.where(RemoteUpdateDao.Properties.RemoteCategoryId.eq(remoteCategoryId));
            }
        }

        List<RemoteCategory> data = null;

        if (queryBuilder != null) {
            data = queryBuilder.list();
        }

        if (data != null) {
            for (RemoteCategory it : data) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
                it.setRemoteCategoryVersion(remoteCategoryVersion);
                it.setRemoteCategoryData(remoteCategoryData);
                // The session is fetched again per row; update finds rows by primary key, so the
                // id each row brought from the query decides which row changes.
                DaoSession daoSession2 = getDaoSession();

                if (daoSession2 != null) {
                    org.greenrobot.greendao.AbstractDao<RemoteCategory, Long> daoCategory2 = daoSession2.getRemoteUpdateDao();

                    if (daoCategory2 != null) {
                            daoCategory2.update(it);
                    }
                }
            }
        }
    }
}
