package com.welmelio.mycity.dao;

import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract data-access contract for the service request categories.
 */
public abstract class SRCategoryDao {

    public abstract void insert(ArrayList<ServiceRequestText> remoteSRCategories);

    public abstract List<ServiceRequestText> getCategories();

    public abstract void deleteAll();

    /**
     * Delete and insert run as two separate transactions. If the insert fails, the table is left
     * empty.
     */
    public final void replaceAll(ArrayList<ServiceRequestText> SRCategoriesList) {
        deleteAll();
        insert(SRCategoriesList);
    }
}
