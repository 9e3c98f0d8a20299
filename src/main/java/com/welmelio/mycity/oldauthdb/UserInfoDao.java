/*
 * Declares the insert, read-all and delete-all operations on stored user-information records.
 */
package com.welmelio.mycity.oldauthdb;

import com.welmelio.mycity.db.ServiceRequestEntity;

import java.util.List;

public interface UserInfoDao {

    long insert(ServiceRequestEntity user);

    List<ServiceRequestEntity> getAll();

    void deleteAll();
}
