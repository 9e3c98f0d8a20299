package com.welmelio.mycity.oldauthdb;

import com.welmelio.mycity.db.UserInfoEntity;

import java.util.List;

public interface UserInfoDao {

    /**
     * Returns the row id of the inserted row.
     */
    long insert(UserInfoEntity user);

    List<UserInfoEntity> getAllUserInfo();

    void deleteAll();
}
