/*
 * Holds the state of one service request as a set of mutable fields: the chosen type, the request
 * body, five boolean flags, two raw service-specific strings, a list of image strings, contact
 * requirements and contact data, the submission response and the request number. Each field is
 * read and written through a paired getter and setter, so one instance can be handed along and
 * filled in step by step. equals, hashCode and toString all cover the same fourteen fields in
 * declaration order. The no-argument constructor gives an instance with every reference null and
 * every flag false.
 */
package com.welmelio.mycity.model.data;

import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceRequestWrapper {
    private SRTypeEntity serviceRequestType;
    private ServiceRequest serviceRequest;
    /**
     * The five flags are plain booleans with no link to the other fields; setting one to true does
     * not check that the matching data is present, so callers must keep them consistent.
     */
    private boolean locationAdded;
    private boolean detailsAdded;
    private boolean contactInfoAdded;
    private boolean imagesAdded;
    private boolean commentsAdded;
    /**
     * Both service-specific values are kept as opaque strings; nothing here parses them, and
     * equals compares them as text.
     */
    private String serviceSpecificData;
    private String serviceSpecificAllListData;
    /**
     * The list reference itself is stored and handed back with no copy, so changes a caller makes
     * to it later also change this wrapper's equals and hashCode results.
     */
    private ArrayList<String> imagesList;
    private ContactInfoRequirements contactInfoRequirements;
    private ContactInfo contactInfo;
    /**
     * Holds a value of the type that ServiceRequestRepository.submitServiceRequest returns.
     */
    private CreateSRResponse submittedSRDetails;
    private String serviceRequestNumber;


    /**
     * Stores each argument exactly as given, with no null checks or copies, so every reference
     * field may be null.
     */
    public ServiceRequestWrapper(SRTypeEntity serviceRequestType, ServiceRequest serviceRequest, boolean locationAdded, boolean detailsAdded, boolean contactInfoAdded, boolean imagesAdded, boolean commentsAdded, String serviceSpecificData, String serviceSpecificAllListData, ArrayList<String> imagesList, ContactInfoRequirements contactInfoRequirements, ContactInfo contactInfo, CreateSRResponse submittedSRDetails, String serviceRequestNumber) {
        this.serviceRequestType = serviceRequestType;
        this.serviceRequest = serviceRequest;
        this.locationAdded = locationAdded;
        this.detailsAdded = detailsAdded;
        this.contactInfoAdded = contactInfoAdded;
        this.imagesAdded = imagesAdded;
        this.commentsAdded = commentsAdded;
        this.serviceSpecificData = serviceSpecificData;
        this.serviceSpecificAllListData = serviceSpecificAllListData;
        this.imagesList = imagesList;
        this.contactInfoRequirements = contactInfoRequirements;
        this.contactInfo = contactInfo;
        this.submittedSRDetails = submittedSRDetails;
        this.serviceRequestNumber = serviceRequestNumber;
    }

    public final void setServiceRequestType(SRTypeEntity serviceRequestType) {
        this.serviceRequestType = serviceRequestType;
    }

    public final SRTypeEntity getServiceRequestType() {
        return this.serviceRequestType;
    }

    public final void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public final ServiceRequest getServiceRequest() {
        return this.serviceRequest;
    }

    public final void setLocationAdded(boolean locationAdded) {
        this.locationAdded = locationAdded;
    }

    public final boolean getLocationAdded() {
        return this.locationAdded;
    }

    public final void setDetailsAdded(boolean detailsAdded) {
        this.detailsAdded = detailsAdded;
    }

    public final boolean getDetailsAdded() {
        return this.detailsAdded;
    }

    public final void setContactInfoAdded(boolean contactInfoAdded) {
        this.contactInfoAdded = contactInfoAdded;
    }

    public final boolean getContactInfoAdded() {
        return this.contactInfoAdded;
    }

    public final void setImagesAdded(boolean imagesAdded) {
        this.imagesAdded = imagesAdded;
    }

    public final boolean getImagesAdded() {
        return this.imagesAdded;
    }

    public final void setCommentsAdded(boolean commentsAdded) {
        this.commentsAdded = commentsAdded;
    }

    public final boolean getCommentsAdded() {
        return this.commentsAdded;
    }

    public final void setServiceSpecificData(String serviceSpecificData) {
        this.serviceSpecificData = serviceSpecificData;
    }

    public final String getServiceSpecificData() {
        return this.serviceSpecificData;
    }

    public final void setServiceSpecificAllListData(String serviceSpecificAllListData) {
        this.serviceSpecificAllListData = serviceSpecificAllListData;
    }

    public final String getServiceSpecificAllListData() {
        return this.serviceSpecificAllListData;
    }

    public final void setImagesList(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    public final ArrayList<String> getImagesList() {
        return this.imagesList;
    }

    public final void setContactInfoRequirements(ContactInfoRequirements contactInfoRequirements) {
        this.contactInfoRequirements = contactInfoRequirements;
    }

    public final ContactInfoRequirements getContactInfoRequirements() {
        return this.contactInfoRequirements;
    }

    public final void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public final ContactInfo getContactInfo() {
        return this.contactInfo;
    }

    public final void setSubmittedSRDetails(CreateSRResponse submittedSRDetails) {
        this.submittedSRDetails = submittedSRDetails;
    }

    public final CreateSRResponse getSubmittedSRDetails() {
        return this.submittedSRDetails;
    }

    public final void setServiceRequestNumber(String serviceRequestNumber) {
        this.serviceRequestNumber = serviceRequestNumber;
    }

    public final String getServiceRequestNumber() {
        return this.serviceRequestNumber;
    }

    /**
     * 16383 is 2^14 - 1, so all fourteen mask bits (1 through 8192) are set and every argument is
     * replaced by its default: all references become null and all flags false.
     */
    public ServiceRequestWrapper() {
        this((SRTypeEntity) null, (ServiceRequest) null, false, false, false, false, false, (String) null, (String) null, (ArrayList<String>) null, (ContactInfoRequirements) null, (ContactInfo) null, (CreateSRResponse) null, (String) null, 16383, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity gives true at once; a null or non-wrapper argument falls through to the false
        // at the end.
        if (this != obj) {
            if (obj instanceof ServiceRequestWrapper) {
                ServiceRequestWrapper mySrDetailsResponse = (ServiceRequestWrapper) obj;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the
                // first value, so each field type's own equals decides; for imagesList that means
                // ArrayList's element-by-element comparison in order.
                if (!Intrinsics.areEqual((Object) this.serviceRequestType, (Object) mySrDetailsResponse.serviceRequestType) || !Intrinsics.areEqual((Object) this.serviceRequest, (Object) mySrDetailsResponse.serviceRequest)) {
                    return false;
                }
                // The nested flag checks drop to the final false at the first flag that differs;
                // the remaining eight fields are compared only when all five flags match.
                if (this.locationAdded == mySrDetailsResponse.locationAdded) {
                    if (this.detailsAdded == mySrDetailsResponse.detailsAdded) {
                        if (this.contactInfoAdded == mySrDetailsResponse.contactInfoAdded) {
                            if (this.imagesAdded == mySrDetailsResponse.imagesAdded) {
                                if (!(this.commentsAdded == mySrDetailsResponse.commentsAdded) || !Intrinsics.areEqual((Object) this.serviceSpecificData, (Object) mySrDetailsResponse.serviceSpecificData) || !Intrinsics.areEqual((Object) this.serviceSpecificAllListData, (Object) mySrDetailsResponse.serviceSpecificAllListData) || !Intrinsics.areEqual((Object) this.imagesList, (Object) mySrDetailsResponse.imagesList) || !Intrinsics.areEqual((Object) this.contactInfoRequirements, (Object) mySrDetailsResponse.contactInfoRequirements) || !Intrinsics.areEqual((Object) this.contactInfo, (Object) mySrDetailsResponse.contactInfo) || !Intrinsics.areEqual((Object) this.submittedSRDetails, (Object) mySrDetailsResponse.submittedSRDetails) || !Intrinsics.areEqual((Object) this.serviceRequestNumber, (Object) mySrDetailsResponse.serviceRequestNumber)) {
                                    return false;
                                }
                                // Reached only when all fourteen fields match.
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SRTypeEntity serviceRequestType = this.serviceRequestType;
        // Folds the fields in declaration order with multiplier 31, counting null as 0 and a flag
        // as 1 or 0, so equal wrappers get equal hashes. For a default instance every term is 0
        // and the result is 0. If only locationAdded is true, the 1 added at that step is
        // multiplied by 31 once there and once for each of the ten fields after it except the
        // last, giving 31^11, which wraps around in int arithmetic. Because every field is
        // mutable, changing one after using the wrapper as a HashMap key or HashSet member changes
        // its hash, and it can no longer be found there.
        int result = (serviceRequestType != null ? serviceRequestType.hashCode() : 0) * 31;
        ServiceRequest serviceRequest = this.serviceRequest;
        result = (result + (serviceRequest != null ? serviceRequest.hashCode() : 0)) * 31;
        result = (result + (this.locationAdded ? 1 : 0)) * 31;
        result = (result + (this.detailsAdded ? 1 : 0)) * 31;
        result = (result + (this.contactInfoAdded ? 1 : 0)) * 31;
        result = (result + (this.imagesAdded ? 1 : 0)) * 31;
        result = (result + (this.commentsAdded ? 1 : 0)) * 31;
        String serviceSpecificData = this.serviceSpecificData;
        result = (result + (serviceSpecificData != null ? serviceSpecificData.hashCode() : 0)) * 31;
        String serviceSpecificAllListData = this.serviceSpecificAllListData;
        result = (result + (serviceSpecificAllListData != null ? serviceSpecificAllListData.hashCode() : 0)) * 31;
        ArrayList<String> imagesList = this.imagesList;
        result = (result + (imagesList != null ? imagesList.hashCode() : 0)) * 31;
        ContactInfoRequirements contactInfoRequirements = this.contactInfoRequirements;
        result = (result + (contactInfoRequirements != null ? contactInfoRequirements.hashCode() : 0)) * 31;
        ContactInfo contactInfo = this.contactInfo;
        result = (result + (contactInfo != null ? contactInfo.hashCode() : 0)) * 31;
        CreateSRResponse submittedSRDetails = this.submittedSRDetails;
        result = (result + (submittedSRDetails != null ? submittedSRDetails.hashCode() : 0)) * 31;
        String serviceRequestNumber = this.serviceRequestNumber;
        return result + (serviceRequestNumber != null ? serviceRequestNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; nested objects use their own toString, and null
        // fields print as null.
        return "ServiceRequestWrapper(serviceRequestType=" + this.serviceRequestType + ", serviceRequest=" + this.serviceRequest + ", locationAdded=" + this.locationAdded + ", detailsAdded=" + this.detailsAdded + ", contactInfoAdded=" + this.contactInfoAdded + ", imagesAdded=" + this.imagesAdded + ", commentsAdded=" + this.commentsAdded + ", serviceSpecificData=" + this.serviceSpecificData + ", serviceSpecificAllListData=" + this.serviceSpecificAllListData + ", imagesList=" + this.imagesList + ", contactInfoRequirements=" + this.contactInfoRequirements + ", contactInfo=" + this.contactInfo + ", submittedSRDetails=" + this.submittedSRDetails + ", serviceRequestNumber=" + this.serviceRequestNumber + ")";
    }

    // Each bit set in mask replaces the matching argument with its default (null or false).
    public ServiceRequestWrapper(SRTypeEntity serviceRequestType, ServiceRequest serviceRequest, boolean locationAdded, boolean detailsAdded, boolean contactInfoAdded, boolean imagesAdded, boolean commentsAdded, String serviceSpecificData, String serviceSpecificAllListData, ArrayList imagesList, ContactInfoRequirements contactInfoRequirements, ContactInfo contactInfo, CreateSRResponse submittedSRDetails, String serviceRequestNumber, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) nulls serviceRequestType and clears locationAdded but
        // keeps the other twelve arguments. The marker argument is never read; it only separates
        // this signature from the fourteen-argument one.
        this((mask & 1) != 0 ? null : serviceRequestType,
                (mask & 2) != 0 ? null : serviceRequest,
                (mask & 4) != 0 ? false : locationAdded,
                (mask & 8) != 0 ? false : detailsAdded,
                (mask & 16) != 0 ? false : contactInfoAdded,
                (mask & 32) != 0 ? false : imagesAdded,
                (mask & 64) != 0 ? false : commentsAdded,
                (mask & 128) != 0 ? null : serviceSpecificData,
                (mask & 256) != 0 ? null : serviceSpecificAllListData,
                (mask & 512) != 0 ? null : imagesList,
                (mask & 1024) != 0 ? null : contactInfoRequirements,
                (mask & 2048) != 0 ? null : contactInfo,
                (mask & 4096) != 0 ? null : submittedSRDetails,
                (mask & 8192) != 0 ? null : serviceRequestNumber);
    }
}
