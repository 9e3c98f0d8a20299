package com.ralvitia.networklib.db;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.greendao.RemoteUpdateDao;
import com.ralvitia.networklib.network.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

public final class RemoteUpdateRepository {
    /**
     * Can be null at construction. getDaoSession looks it up again on each call while it stays
     * null.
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
        k.a0.d.k_2.b(remoteCategoryId, "remoteCategoryId");
        DaoSession session = getDaoSession();
        m.b.a.a<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        m.b.a.j.f_2<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.g();

            if (queryBuilder != null) {
                queryBuilder.a(RemoteUpdateDao.Properties.RemoteCategoryId.a(remoteCategoryId));
            }
        }

        List<RemoteCategory> data = null;

        if (queryBuilder != null) {
            data = queryBuilder.b();
        }

        // Returns null when there is no session, no DAO, or no row with this id.
        return (data != null && !data.isEmpty()) ? k.v.l_2.f(data) : null;
    }

    /**
     * Inserts default remote categories version to {@link RemoteUpdateDao} table
     *
     * @param defaultRemoteUpdateData {@link ArrayList} of {@link RemoteCategory}
     */
    public final void insertDefaults(ArrayList<RemoteCategory> defaultRemoteUpdateData){
        k.a0.d.k_2.b(defaultRemoteUpdateData, "defaultRemoteUpdateData");

        // Each entry goes through insert separately, so every element looks up the session again.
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
        k.a0.d.k_2.b(remoteUpdateEntity, "remoteUpdateEntity");
        DaoSession session = getDaoSession();
        // Without a session or DAO, nothing is written and no error is raised.
        if (session != null) {
            m.b.a.a<RemoteCategory, Long> daoCategory = session.getRemoteUpdateDao();
            if (daoCategory != null) {
                daoCategory.e(remoteUpdateEntity);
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
        m.b.a.a<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        m.b.a.j.f_2<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.g();
        }
        List<RemoteCategory> result = null;

        if (queryBuilder != null) {
            result = queryBuilder.b();
        }
        return result;
    }

    /**
     * Sets the given data and version on every row whose remoteCategoryId matches, not just the
     * first. Does nothing when no row matches or there is no session.
     */
    public final void updateCategory(String remoteCategoryData, int remoteCategoryVersion, String remoteCategoryId){
        k.a0.d.k_2.b(remoteCategoryData, "remoteCategoryData");
        k.a0.d.k_2.b(remoteCategoryId, "remoteCategoryId");
        DaoSession session = getDaoSession();
        m.b.a.a<RemoteCategory, Long> daoCategory = null;

        if (session != null) {
            daoCategory = session.getRemoteUpdateDao();
        }
        m.b.a.j.f_2<RemoteCategory> queryBuilder = null;

        if (daoCategory != null) {
            queryBuilder = daoCategory.g();

            if (queryBuilder != null) {
                queryBuilder.a(RemoteUpdateDao.Properties.RemoteCategoryId.a(remoteCategoryId));
            }
        }

        List<RemoteCategory> data = null;

        if (queryBuilder != null) {
            data = queryBuilder.b();
        }

        if (data != null) {
            for (RemoteCategory it : data) {
                k.a0.d.k_2.a(it, "it");
                it.setRemoteCategoryVersion(remoteCategoryVersion);
                it.setRemoteCategoryData(remoteCategoryData);
                // The session is looked up again for each matching row before it is written back.
                DaoSession daoSession2 = getDaoSession();

                if (daoSession2 != null) {
                    m.b.a.a<RemoteCategory, Long> daoCategory2 = daoSession2.getRemoteUpdateDao();

                    if (daoCategory2 != null) {
                            daoCategory2.f(it);
                    }
                }
            }
        }
    }
}
