/*
 * Declares storage for NamedCount service-request records: insert, read and delete the current and
 * not-synced ones, update the current model, and move current to not-synced.
 */
package com.welmelio.mycity.dao;

import com.welmelio.mycity.servicerequest.entities.NamedCount;

public abstract class ServiceRequestDao {

    public abstract void insert(NamedCount saveServiceRequest);

    public abstract void deleteCurrent();

    public abstract void deleteNotSynced();

    public abstract NamedCount getCurrent();

    public abstract NamedCount getNotSynced();

    // update the current service request with the given model
    public abstract int updateSrModel(String srModel);

    /**
     * Returns how many rows were changed from current to not synced.
     */
    public abstract int markNotSynced();

}
