/*
 * Builds one DAO per table for a session, each working on its own copy of the configuration that
 * DaoMaster registered. The constructor clones each config, sets up its identity scope of the
 * requested type and hands it to a new DAO. It then registers that DAO under its entity class, so
 * the base session can route entity-level calls to the right DAO. The getters return those same
 * instances for the session's lifetime.
 */
package com.ralvitia.networklib.greendao;

import com.ralvitia.networklib.db.AppSupport;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.db.TicketInfo;
import com.ralvitia.networklib.db.TokenInfo;
import com.ralvitia.networklib.db.UserProfile;
import com.ralvitia.networklib.db.UserTokenInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig appSupportDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig remoteUpdateDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig ticketInfoDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig tokenInfoDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userInfoDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userTokenInfoDaoConfig;

    private final AppSupportDao appSupportDao;
    private final RemoteUpdateDao remoteUpdateDao;
    private final TicketInfoDao ticketInfoDao;
    private final TokenInfoDao tokenInfoDao;
    private final UserInfoDao userInfoDao;
    private final UserTokenInfoDao userTokenInfoDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from the master's map and from other
        // sessions made from it; a class missing from the map makes get return null and the clone
        // call throw.
        appSupportDaoConfig = daoConfigMap.get(AppSupportDao.class).clone();
        appSupportDaoConfig.initIdentityScope(type);

        remoteUpdateDaoConfig = daoConfigMap.get(RemoteUpdateDao.class).clone();
        remoteUpdateDaoConfig.initIdentityScope(type);

        ticketInfoDaoConfig = daoConfigMap.get(TicketInfoDao.class).clone();
        ticketInfoDaoConfig.initIdentityScope(type);

        tokenInfoDaoConfig = daoConfigMap.get(TokenInfoDao.class).clone();
        tokenInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userTokenInfoDaoConfig = daoConfigMap.get(UserTokenInfoDao.class).clone();
        userTokenInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config when constructed, and this session is passed in as the DAO's owner.
        appSupportDao = new AppSupportDao(appSupportDaoConfig, this);
        remoteUpdateDao = new RemoteUpdateDao(remoteUpdateDaoConfig, this);
        ticketInfoDao = new TicketInfoDao(ticketInfoDaoConfig, this);
        tokenInfoDao = new TokenInfoDao(tokenInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userTokenInfoDao = new UserTokenInfoDao(userTokenInfoDaoConfig, this);

        // Keys are the entity classes the DAOs store, not the DAO classes, e.g. RemoteCategory
        // goes to remoteUpdateDao and UserProfile to userInfoDao.
        registerDao(AppSupport.class, appSupportDao);
        registerDao(RemoteCategory.class, remoteUpdateDao);
        registerDao(TicketInfo.class, ticketInfoDao);
        registerDao(TokenInfo.class, tokenInfoDao);
        registerDao(UserProfile.class, userInfoDao);
        registerDao(UserTokenInfo.class, userTokenInfoDao);
    }

    public AppSupportDao getAppSupportDao() {
        return appSupportDao;
    }

    public RemoteUpdateDao getRemoteUpdateDao() {
        return remoteUpdateDao;
    }

    public TicketInfoDao getTicketInfoDao() {
        return ticketInfoDao;
    }

    public TokenInfoDao getTokenInfoDao() {
        return tokenInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
