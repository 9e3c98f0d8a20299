/*
 * A plain mutable bean of sixteen fields, each with a getter and setter. The empty constructor
 * leaves references null, templateId 0 and both booleans false. Gson omits null fields by default,
 * so unset strings drop out of the JSON, while templateId, hasServiceSpecificData and myContact
 * are always written, as 0 or false when unset.
 */
package com.welmelio.mycity.model.data;

import com.google.gson.annotations.SerializedName;
import com.welmelio.findmodule.pojo.GISData;

/**
 * The service request sent to rest/intake/v1/add, filled step by step while the user creates it.
 * Gson writes each field under its own name; the location goes under "GISData".
 */
public final class ServiceRequest {
    private String serviceRequestType;
    private String intakeId;
    /**
     * A primitive int, so an unset template cannot be told apart from template 0.
     */
    private int templateId;
    private String source;
    private String description;
    /**
     * Renames only the JSON key; Gson reads fields directly, so the getGISData and setGISData
     * accessor names play no part in the mapping.
     */
    @SerializedName("GISData")
    private GISData gisData;
    /**
     * Independent of hasServiceSpecificData: neither setter updates the other, so callers set
     * both.
     */
    private String serviceSpecificData;
    private boolean hasServiceSpecificData;
    private String preferredContactMethod;
    /**
     * A String here, while ContactInfo.anonymous is a Boolean.
     */
    private String anonymous;
    /**
     * Primitive, so Gson always writes it, as false when never set.
     */
    private boolean myContact;
    private String firstName;
    private String lastName;
    private String emailId;
    private String contactNumber;
    private String createdBy;

    /**
     * Gson can use this constructor when reading JSON, leaving absent fields at their defaults.
     */
    public ServiceRequest() {
    }

    public final String getServiceRequestType() {
        return this.serviceRequestType;
    }

    public final void setServiceRequestType(String serviceRequestType) {
        this.serviceRequestType = serviceRequestType;
    }

    public final String getIntakeId() {
        return this.intakeId;
    }

    public final void setIntakeId(String intakeId) {
        this.intakeId = intakeId;
    }

    public final int getTemplateId() {
        return this.templateId;
    }

    public final void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final GISData getGISData() {
        return this.gisData;
    }

    public final void setGISData(GISData gisData) {
        this.gisData = gisData;
    }

    public final String getServiceSpecificData() {
        return this.serviceSpecificData;
    }

    public final void setServiceSpecificData(String serviceSpecificData) {
        this.serviceSpecificData = serviceSpecificData;
    }

    /**
     * Boolean getters use the get prefix rather than is; this does not affect Gson, which maps
     * fields.
     */
    public final boolean getHasServiceSpecificData() {
        return this.hasServiceSpecificData;
    }

    public final void setHasServiceSpecificData(boolean hasServiceSpecificData) {
        this.hasServiceSpecificData = hasServiceSpecificData;
    }

    public final String getPreferredContactMethod() {
        return this.preferredContactMethod;
    }

    public final void setPreferredContactMethod(String preferredContactMethod) {
        this.preferredContactMethod = preferredContactMethod;
    }

    public final String getAnonymous() {
        return this.anonymous;
    }

    public final void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public final boolean getMyContact() {
        return this.myContact;
    }

    public final void setMyContact(boolean myContact) {
        this.myContact = myContact;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Named contactNumber here and phoneNumber in ContactInfo, just as emailId here matches email
     * there; Gson writes each under the name in this class.
     */
    public final String getContactNumber() {
        return this.contactNumber;
    }

    public final void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Like every String field here, null until set and then left out of Gson's default output.
     */
    public final String getCreatedBy() {
        return this.createdBy;
    }

    public final void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
