/*
 * Declares storage operations for SRTypeEntity records: bulk insert, clear, and lookup by category
 * or by id.
 */
package com.welmelio.mycity.dao;

import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class SRTypeDao {

    public abstract void insert(ArrayList<SRTypeEntity> remoteSRTypes);

    /**
     * Clears every stored type before inserting, so afterwards the table holds only the given
     * list.
     */
    public final void replaceAll(ArrayList<SRTypeEntity> topSrTypeList) {
        deleteAll();
        insert(topSrTypeList);
    }

    public abstract void deleteAll();

    public abstract List<SRTypeEntity> getTypesByCategoryId(String categoryId);

    public abstract SRTypeEntity getTypeById(String srID);

}
