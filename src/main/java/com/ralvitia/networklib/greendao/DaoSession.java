package com.ralvitia.networklib.greendao;

import com.ralvitia.networklib.db.AppSupport;
import com.ralvitia.networklib.db.RemoteCategory;
import com.ralvitia.networklib.db.TicketInfo;
import com.ralvitia.networklib.db.TokenInfo;
import com.ralvitia.networklib.db.UserProfile;
import com.ralvitia.networklib.db.UserTokenInfo;

import java.util.Map;

import m.b.a.c;
import m.b.a.h.d_2;

public class DaoSession extends c {

    private final m.b.a.i.a appSupportDaoConfig;
    private final m.b.a.i.a remoteUpdateDaoConfig;
    private final m.b.a.i.a ticketInfoDaoConfig;
    private final m.b.a.i.a tokenInfoDaoConfig;
    private final m.b.a.i.a userInfoDaoConfig;
    private final m.b.a.i.a userTokenInfoDaoConfig;

    private final AppSupportDao appSupportDao;
    private final RemoteUpdateDao remoteUpdateDao;
    private final TicketInfoDao ticketInfoDao;
    private final TokenInfoDao tokenInfoDao;
    private final UserInfoDao userInfoDao;
    private final UserTokenInfoDao userTokenInfoDao;

    public DaoSession(org.greenrobot.greendao.database.a db, d_2 type, Map<Class<? extends m.b.a.a<?, ?>>,
            m.b.a.i.a> daoConfigMap) {
        super(db);

        // A DAO class not registered in DaoMaster's constructor gives null here, and clone() then
        // throws NullPointerException. Each session applies type to a clone rather than to the
        // map's entry.
        appSupportDaoConfig = daoConfigMap.get(AppSupportDao.class).clone();
        appSupportDaoConfig.a(type);

        remoteUpdateDaoConfig = daoConfigMap.get(RemoteUpdateDao.class).clone();
        remoteUpdateDaoConfig.a(type);

        ticketInfoDaoConfig = daoConfigMap.get(TicketInfoDao.class).clone();
        ticketInfoDaoConfig.a(type);

        tokenInfoDaoConfig = daoConfigMap.get(TokenInfoDao.class).clone();
        tokenInfoDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.a(type);

        userTokenInfoDaoConfig = daoConfigMap.get(UserTokenInfoDao.class).clone();
        userTokenInfoDaoConfig.a(type);

        // All configs are prepared before any DAO is built, and every DAO receives this session.
        appSupportDao = new AppSupportDao(appSupportDaoConfig, this);
        remoteUpdateDao = new RemoteUpdateDao(remoteUpdateDaoConfig, this);
        ticketInfoDao = new TicketInfoDao(ticketInfoDaoConfig, this);
        tokenInfoDao = new TokenInfoDao(tokenInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userTokenInfoDao = new UserTokenInfoDao(userTokenInfoDaoConfig, this);

        // Entity and DAO names don't always match: RemoteCategory maps to RemoteUpdateDao and
        // UserProfile to UserInfoDao.
        a(AppSupport.class, appSupportDao);
        a(RemoteCategory.class, remoteUpdateDao);
        a(TicketInfo.class, ticketInfoDao);
        a(TokenInfo.class, tokenInfoDao);
        a(UserProfile.class, userInfoDao);
        a(UserTokenInfo.class, userTokenInfoDao);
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
