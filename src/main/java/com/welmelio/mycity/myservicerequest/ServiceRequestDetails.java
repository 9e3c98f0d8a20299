/*
 * A read-only holder for one service request's details: Gson fills the private fields from the
 * JSON keys named in the annotations, and callers read them through getters, since no setter or
 * constructor sets them. Being Serializable lets the whole object travel in a Bundle or Intent
 * extra.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;
import com.welmelio.mycity.srtemplatedetails.model.Template;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One service request as returned under "Response" by rest/inspection_case/v1/complaint/{srNumber}
 * (the same JSON as details.CaseDetails). serviceSpecificData is a string holding a JSON array of
 * single-key answers to the template's properties.
 */
public final class ServiceRequestDetails implements Serializable {
    @SerializedName("srWorkgroup")
    private String srWorkgroup;
    @SerializedName("srNumber")
    private String srNumber;
    @SerializedName("category")
    private String category;
    /**
     * The key keeps its odd capitals "gISData" while the getter is getGISData, so a reply keyed
     * "gisData" would leave this null.
     */
    @SerializedName("gISData")
    private GisData gISData;
    @SerializedName("currentStatus")
    private String currentStatus;
    @SerializedName("currentDate")
    private String currentDate;
    @SerializedName("servicedBy")
    private String servicedBy;
    @SerializedName("srDescription")
    private String srDescription;
    /**
     * getMediaData hands out this same list, so any change a caller makes to it shows in this
     * object.
     */
    @SerializedName("mediaData")
    private ArrayList<String> mediaData;
    /**
     * Java serialization of this object needs Template and GisData to be Serializable as well
     * whenever these fields hold values, or writing it fails with NotSerializableException.
     */
    @SerializedName("templateObject")
    private Template templateObject;
    /**
     * Kept as raw text for callers to parse; like every field here, it stays null when its key is
     * missing.
     */
    @SerializedName("serviceSpecificData")
    private String serviceSpecificData;
    @SerializedName("srTypeId")
    private String srTypeId;

    public String getSrWorkgroup() {
        return srWorkgroup;
    }

    public String getSrNumber() {
        return srNumber;
    }

    public String getCategory() {
        return category;
    }

    public GisData getGISData() {
        return gISData;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getServicedBy() {
        return servicedBy;
    }

    public String getSrDescription() {
        return srDescription;
    }

    public ArrayList<String> getMediaData() {
        return mediaData;
    }

    public Template getTemplateObject() {
        return templateObject;
    }

    public String getServiceSpecificData() {
        return serviceSpecificData;
    }

    public String getSrTypeId() {
        return srTypeId;
    }
}
