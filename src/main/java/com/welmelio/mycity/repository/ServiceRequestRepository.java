/*
 * Thin pass-through from callers to the Room DAOs held by ApplicationDatabaseProvider, with no
 * caching or threading of its own. Reads of the current and not-synced requests decode the JSON
 * kept in a NamedCount's name into a ServiceRequestWrapper with Gson. Writes hand the entity or
 * raw string straight to the DAO.
 */
package com.welmelio.mycity.repository;

import com.google.gson.Gson;
import com.welmelio.mycity.db.ApplicationDatabaseProvider;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.servicerequest.entities.NamedCount;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;

import java.util.List;

public final class ServiceRequestRepository {

    public final List<TopSRTypeEntity> getTopSrTypes() {
        return ApplicationDatabaseProvider.INSTANCE.getTopServiceRequestTypeDao().getTopSrTypes();
    }

    /**
     * Returns the types whose category matches id, as filtered by the DAO.
     */
    public final List<SRTypeEntity> getSrTypes( String id) {
        return ApplicationDatabaseProvider.INSTANCE.getServiceRequestTypeDao().getTypesByCategoryId(id);
    }

    public final SRTypeEntity getSrType( String srId) {
        return ApplicationDatabaseProvider.INSTANCE.getServiceRequestTypeDao().getTypeById(srId);
    }

    public final List<ServiceRequestText> getServiceRequestEntities() {
        return ApplicationDatabaseProvider.INSTANCE.getServiceRequestCategoryDao().getCategories();
    }

    public final void saveServiceRequest( NamedCount serviceRequestEntity) {
        ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().insert(serviceRequestEntity);
    }

    /**
     * Creates a new Gson on each call; a missing row gives a null name, and fromJson of null
     * returns null rather than throwing.
     */
    public final ServiceRequestWrapper getSavedServiceRequest() {
        Gson gson = new Gson();
        NamedCount entity = ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().getCurrent();
        String name = entity == null ? null : entity.getName();
        return gson.fromJson(name, ServiceRequestWrapper.class);
    }

    /**
     * Decodes the same way as getSavedServiceRequest, but reads the row that the DAO returns from
     * getNotSynced.
     */
    public final ServiceRequestWrapper getPendingServiceRequest() {
        Gson gson = new Gson();
        NamedCount entity = ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().getNotSynced();
        String name = entity == null ? null : entity.getName();
        return gson.fromJson(name, ServiceRequestWrapper.class);
    }

    /**
     * Returns the DAO's int result unchanged.
     */
    public final int updateSrModel( String srModel) {
        return ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().updateSrModel(srModel);
    }

    public final void clearServiceRequests() {
        ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().deleteCurrent();
    }

    public final void clearAll() {
        ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().deleteNotSynced();
    }

    /**
     * Returns whatever int markNotSynced yields.
     */
    public final int getCount() {
        return ApplicationDatabaseProvider.INSTANCE.getServiceRequestDao().markNotSynced();
    }

}
