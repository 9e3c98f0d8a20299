/*
 * Abstract store for top service request types whose one concrete operation replaces the stored
 * set.
 */
package com.welmelio.mycity.dao;

import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class TopSrTypeStore {

    /**
     * Deletes first and then inserts, so the table ends with exactly the given list.
     */
    public final void replaceTopSrTypes( ArrayList<TopSRTypeEntity> topSrEntityList) {
        clearTopSrTypes();
        insertTopSrTypes(topSrEntityList);
    }

    public abstract void insertTopSrTypes(ArrayList<TopSRTypeEntity> topSrTypes);

    public abstract void clearTopSrTypes();

    public abstract List<TopSRTypeEntity> getTopSrTypes();
}
