/*
 * Passes each user call straight to LocalUserDataSource without caching or extra logic. Only
 * saveUserName adds a null check on its argument, and that check throws before anything is stored.
 */
package com.welmelio.mycity.user;

import com.welmelio.mycity.db.ServiceRequestEntity;

import kotlin.jvm.internal.Intrinsics;

public final class UserRepository {
    private final LocalUserDataSource localDataSource;


    public UserRepository(LocalUserDataSource localDataSource){
        Intrinsics.checkParameterIsNotNull(localDataSource, "localDataSource");
        this.localDataSource = localDataSource;
    }

    public void clear() {
        localDataSource.clear();
    }

    public ServiceRequestEntity getUserInfo() {
        return localDataSource.getUserInfo();
    }

    public void saveUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        localDataSource.saveUserName(userName);
    }

    public String getUserName() {
        return localDataSource.getUserName();
    }



}
