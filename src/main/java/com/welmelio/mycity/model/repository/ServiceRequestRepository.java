/*
 * Combines a remote source, used to fetch intake configuration and to submit requests, with a
 * local source and database DAOs that cache top types, categories, types and draft or submitted
 * requests. The response from fetchSRResponse is the input that saveTopSRTypes and
 * saveServiceRequestCategories take, and each of them replaces its cached rows wholesale. The
 * getters then read those cached rows back through the local source. Most other methods pass a
 * single call through to one source and return its result unchanged.
 */
package com.welmelio.mycity.model.repository;

import com.welmelio.mycity.db.ApplicationDatabaseProvider;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.model.data.SubmitSRRequest;
import com.welmelio.mycity.repository.SubmitRepository;
import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.mycity.servicerequest.response.SRDataResponse;
import com.welmelio.mycity.servicerequest.response.ServiceRequestCategory;
import com.welmelio.mycity.servicerequest.entities.NamedCount;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRequestRepository {
    private com.welmelio.mycity.repository.ServiceRequestRepository localDataSource;
    private SubmitRepository remoteDataSource;

    public ServiceRequestRepository(SubmitRepository srRemoteDataSource, com.welmelio.mycity.repository.ServiceRequestRepository srLocalDataSource) {
        // Both sources must be non-null; this is checked before either is stored.
        Intrinsics.checkParameterIsNotNull(srRemoteDataSource, "srRemoteDataSource");
        Intrinsics.checkParameterIsNotNull(srLocalDataSource, "srLocalDataSource");
        this.remoteDataSource = srRemoteDataSource;
        this.localDataSource = srLocalDataSource;
    }

    public final SRDataResponse fetchSRResponse() {
        return this.remoteDataSource.fetchIntakeConfig();
    }

    public final CreateSRResponse submitServiceRequest(SubmitSRRequest submitSRWrapper) {
        Intrinsics.checkParameterIsNotNull(submitSRWrapper, "submitSRWrapper");
        return this.remoteDataSource.submitServiceRequest(submitSRWrapper);
    }

    public final void saveTopSRTypes(SRDataResponse response) {
        ArrayList<TopSRTypeEntity> topSrTypes;
        // A null response or a missing list leaves size at 0 and nothing is written, so cached top
        // types survive an empty or missing fetch; only a non-empty list triggers the full
        // replace.
        int size = 0;
        if (response == null) {
            topSrTypes = null;
        } else {
            topSrTypes = response.getTopSrTypes();
        }
        if (topSrTypes != null) {
            size = topSrTypes.size();
        }
        if (size > 0) {
            ApplicationDatabaseProvider.INSTANCE.getTopServiceRequestTypeDao().replaceTopSrTypes(topSrTypes);
        }
    }

    public final void saveServiceRequestCategories(SRDataResponse response) {
        ArrayList<ServiceRequestCategory> serviceRequestCategory;
        if (response == null) {
            serviceRequestCategory = null;
        } else {
            serviceRequestCategory = response.getServiceRequestCategory();
        }
        // A null response, missing list or empty list skips both writes below, so cached
        // categories and types are kept as they were.
        int size = serviceRequestCategory == null ? 0 : serviceRequestCategory.size();
        if (size > 0) {
            // The first pass maps each category to a text row: id goes to description, type to
            // title, details to hint and iconUrl to placeholder, and a missing id or type is
            // stored as an empty string. A null category still yields a row with two empty strings
            // and null hint and placeholder.
            ArrayList<ServiceRequestText> srCategoryList = new ArrayList<>();
            if (serviceRequestCategory != null) {
                for (ServiceRequestCategory category : serviceRequestCategory) {
                    ServiceRequestText srCategory = new ServiceRequestText();
                    String id = category == null ? null : category.getId();
                    srCategory.setDescription(id == null ? "" : id);
                    String type = category == null ? null : category.getType();
                    srCategory.setTitle(type == null ? "" : type);
                    srCategory.setHint(category == null ? null : category.getDetails());
                    srCategory.setPlaceholder(category == null ? null : category.getIconUrl());
                    srCategoryList.add(srCategory);
                }
            }
            // Categories are replaced before types; both replaceAll calls happen only inside this
            // size > 0 branch.
            ApplicationDatabaseProvider.INSTANCE.getServiceRequestCategoryDao().replaceAll(srCategoryList);
            // The second pass flattens each category's nested type list into one list and stamps
            // each type with its parent category's id; for example, categories with 3 and 2 types
            // give 5 rows. Categories that are null or have no type list add nothing.
            ArrayList<SRTypeEntity> srTypesList = new ArrayList<>();
            if (serviceRequestCategory != null) {
                for (ServiceRequestCategory category : serviceRequestCategory) {
                    if (!(category == null || category.getServiceRequestTypes() == null)) {
                        for (SRTypeEntity srType : category.getServiceRequestTypes()) {
                            if (srType != null) {
                                srType.setCategoryId(category.getId());
                            }
                            srTypesList.add(srType);
                        }
                    }
                }
            }
            ApplicationDatabaseProvider.INSTANCE.getServiceRequestTypeDao().replaceAll(srTypesList);
        }
    }

    public final List<TopSRTypeEntity> getTopSRTypes() {
        return this.localDataSource.getTopSrTypes();
    }

    public final List<SRTypeEntity> getSRTypesByCategory(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return this.localDataSource.getSrTypes(id);
    }

    public final SRTypeEntity getSRTypeById(String srId) {
        Intrinsics.checkParameterIsNotNull(srId, "srId");
        return this.localDataSource.getSrType(srId);
    }

    public final List<ServiceRequestText> getServiceRequestCategories() {
        return this.localDataSource.getServiceRequestEntities();
    }

    public final void saveServiceRequest(NamedCount serviceRequestEntity) {
        Intrinsics.checkParameterIsNotNull(serviceRequestEntity, "serviceRequestEntity");
        this.localDataSource.saveServiceRequest(serviceRequestEntity);
    }

    public final ServiceRequestWrapper getDraftServiceRequest() {
        return this.localDataSource.getSavedServiceRequest();
    }

    public final ServiceRequestWrapper getSubmittedServiceRequest() {
        return this.localDataSource.getPendingServiceRequest();
    }

    public final int updateServiceRequestModel(String srModel) {
        Intrinsics.checkParameterIsNotNull(srModel, "srModel");
        // Returns the local source's int result unchanged.
        return this.localDataSource.updateSrModel(srModel);
    }

    public final void clearSubmittedServiceRequest() {
        this.localDataSource.clearServiceRequests();
    }

    public final void clearDraftServiceRequest() {
        // Drafts are cleared through the local source's clearAll, a different call from the
        // clearServiceRequests used for submitted requests.
        this.localDataSource.clearAll();
    }

    public final int getServiceRequestCount() {
        return this.localDataSource.getCount();
    }
}
