/*
 * Holds the details of one case as Gson reads them from the object under the "Response" key of
 * MySrCaseResponse, with one nullable field per JSON key named in @SerializedName. Nested objects
 * come in as PrimaryUserDetails, GISData and Template. When Gson reads it, it uses the no-argument
 * constructor, which leaves every field null, and then sets only the fields whose keys appear, so
 * a missing key stays null. Only a handful of fields have getters, but all 34 fields take part in
 * equals, hashCode and toString, which walk them in declaration order.
 */
package com.welmelio.mycity.myservicerequest.details;

import com.google.gson.annotations.SerializedName;
import com.welmelio.mycity.srtemplatedetails.model.Template;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is final and no method here changes one after construction, but the lists it holds
 * are the same objects passed in or built by Gson, so they can still change through other
 * references.
 */
public final class CaseDetails {
    /**
     * Parsed from the nested "primaryUserDetails" object; it has no getter here, so outside code
     * reaches it only through equals, hashCode and toString.
     */
    @SerializedName("primaryUserDetails")
    private final PrimaryUserDetails primaryUserDetails;
    @SerializedName("escalationId")
    private final String escalationId;
    /**
     * The Boolean and Integer fields are boxed and are null when the key is absent, so unboxing
     * one without a null check throws NullPointerException.
     */
    @SerializedName("caseOwner")
    private final Boolean caseOwner;
    @SerializedName("caseHotCount")
    private final Integer caseHotCount;
    @SerializedName("currentDate")
    private final String currentDate;
    /**
     * The elements are declared as Object, so Gson fills this list, like transitions, with its
     * generic JSON forms (maps, lists, strings, Doubles, Booleans) rather than a typed class.
     */
    @SerializedName("changeLog")
    private final List<Object> changeLog;
    @SerializedName("ownerAllowedToComment")
    private final Boolean ownerAllowedToComment;
    @SerializedName("source")
    private final String source;
    @SerializedName("srDescription")
    private final String srDescription;
    @SerializedName("serviceSpecificData")
    private final String serviceSpecificData;
    @SerializedName("hot")
    private final Boolean hot;
    @SerializedName("transitions")
    private final List<Object> transitions;
    @SerializedName("caseCurState")
    private final Boolean caseCurState;
    @SerializedName("myContact")
    private final Boolean myContact;
    /**
     * Template's own equals and hashCode decide how this field affects equality and hashing of the
     * whole case.
     */
    @SerializedName("templateObject")
    private final Template templateObject;
    @SerializedName("srTypeId")
    private final String srTypeId;
    @SerializedName("otherValue")
    private final String otherValue;
    @SerializedName("otherKey")
    private final String otherKey;
    @SerializedName("serviceRequestType")
    private final String serviceRequestType;
    @SerializedName("mediaData")
    private final List<String> mediaData;
    @SerializedName("srNumber")
    private final String srNumber;
    @SerializedName("currentStatus")
    private final String currentStatus;
    @SerializedName("loggedinUserCrmId")
    private final String loggedinUserCrmId;
    @SerializedName("allowedToFollow")
    private final Boolean allowedToFollow;
    @SerializedName("priority")
    private final String priority;
    @SerializedName("follow")
    private final Boolean follow;
    @SerializedName("escalationLevel")
    private final Integer escalationLevel;
    @SerializedName("priorityValue")
    private final String priorityValue;
    @SerializedName("allowedToMarkHot")
    private final Boolean allowedToMarkHot;
    @SerializedName("caseTransDate")
    private final String caseTransDate;
    @SerializedName("totalSlaTime")
    private final Integer totalSlaTime;
    @SerializedName("externalStatus")
    private final String externalStatus;
    @SerializedName("category")
    private final String category;
    /**
     * The JSON key must be exactly "gISData" in this mixed case; any other spelling in a response
     * leaves the field null.
     */
    @SerializedName("gISData")
    private final GISData gISData;

    public final String getCurrentDate() {
        return this.currentDate;
    }

    public final String getSrDescription() {
        return this.srDescription;
    }

    public final String getServiceSpecificData() {
        return this.serviceSpecificData;
    }

    public final Template getTemplateObject() {
        return this.templateObject;
    }

    public final String getServiceRequestType() {
        return this.serviceRequestType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * equals, hashCode and toString see here.
     */
    public final List<String> getMediaData() {
        return this.mediaData;
    }

    public final String getSrNumber() {
        return this.srNumber;
    }

    public final String getCurrentStatus() {
        return this.currentStatus;
    }

    public final String getCategory() {
        return this.category;
    }

    public final GISData getGISData() {
        return this.gISData;
    }

    /**
     * Stores each argument as given, with no null checks and no copying, so any field may be null
     * and any list is shared with the caller.
     */
    public CaseDetails(PrimaryUserDetails primaryUserDetails, String escalationId, Boolean caseOwner, Integer caseHotCount, String currentDate, List<Object> changeLog, Boolean ownerAllowedToComment, String source, String srDescription, String serviceSpecificData, Boolean hot, List<? extends Object> transitions, Boolean caseCurState, Boolean myContact, Template templateObject, String srTypeId, String otherValue, String otherKey, String serviceRequestType, List<String> mediaData, String srNumber, String currentStatus, String loggedinUserCrmId, Boolean allowedToFollow, String priority, Boolean follow, Integer escalationLevel, String priorityValue, Boolean allowedToMarkHot, String caseTransDate, Integer totalSlaTime, String externalStatus, String category, GISData gISData) {
        this.primaryUserDetails = primaryUserDetails;
        this.escalationId = escalationId;
        this.caseOwner = caseOwner;
        this.caseHotCount = caseHotCount;
        this.currentDate = currentDate;
        this.changeLog = changeLog;
        this.ownerAllowedToComment = ownerAllowedToComment;
        this.source = source;
        this.srDescription = srDescription;
        this.serviceSpecificData = serviceSpecificData;
        this.hot = hot;
        // The unchecked cast only changes the static type; the same list object is kept and its
        // elements are neither checked nor converted.
        this.transitions = (List<Object>) transitions;
        this.caseCurState = caseCurState;
        this.myContact = myContact;
        this.templateObject = templateObject;
        this.srTypeId = srTypeId;
        this.otherValue = otherValue;
        this.otherKey = otherKey;
        this.serviceRequestType = serviceRequestType;
        this.mediaData = mediaData;
        this.srNumber = srNumber;
        this.currentStatus = currentStatus;
        this.loggedinUserCrmId = loggedinUserCrmId;
        this.allowedToFollow = allowedToFollow;
        this.priority = priority;
        this.follow = follow;
        this.escalationLevel = escalationLevel;
        this.priorityValue = priorityValue;
        this.allowedToMarkHot = allowedToMarkHot;
        this.caseTransDate = caseTransDate;
        this.totalSlaTime = totalSlaTime;
        this.externalStatus = externalStatus;
        this.category = category;
        this.gISData = gISData;
    }

    // Default-arguments constructor: each set bit in the masks replaces that argument with null
    // (first mask covers the first 32 arguments, second mask the remaining two).
    public CaseDetails(PrimaryUserDetails primaryUserDetails, String escalationId, Boolean caseOwner, Integer caseHotCount, String currentDate, List<Object> changeLog, Boolean ownerAllowedToComment, String source, String srDescription, String serviceSpecificData, Boolean hot, List<? extends Object> transitions, Boolean caseCurState, Boolean myContact, Template templateObject, String srTypeId, String otherValue, String otherKey, String serviceRequestType, List<String> mediaData, String srNumber, String currentStatus, String loggedinUserCrmId, Boolean allowedToFollow, String priority, Boolean follow, Integer escalationLevel, String priorityValue, Boolean allowedToMarkHot, String caseTransDate, Integer totalSlaTime, String externalStatus, String category, GISData gISData, int defaultsMask, int defaultsMask2, DefaultConstructorMarker marker) {
        // Bit n of defaultsMask, counting from 0, nulls the n-th argument: for example
        // defaultsMask 0x11 (1 + 0x10) nulls primaryUserDetails and currentDate and keeps every
        // other argument. Bit 0x80000000 is the int sign bit, so a mask of -1 has all 32 bits set
        // and nulls externalStatus too, while category and gISData follow only bits 1 and 2 of
        // defaultsMask2.
        this((defaultsMask & 1) != 0 ? null : primaryUserDetails, (defaultsMask & 2) != 0 ? null : escalationId, (defaultsMask & 4) != 0 ? null : caseOwner, (defaultsMask & 8) != 0 ? null : caseHotCount,
                (defaultsMask & 0x10) != 0 ? null : currentDate, (defaultsMask & 0x20) != 0 ? null : changeLog, (defaultsMask & 0x40) != 0 ? null : ownerAllowedToComment,
                (defaultsMask & 0x80) != 0 ? null : source, (defaultsMask & 0x100) != 0 ? null : srDescription, (defaultsMask & 0x200) != 0 ? null : serviceSpecificData,
                (defaultsMask & 0x400) != 0 ? null : hot, (defaultsMask & 0x800) != 0 ? null : transitions, (defaultsMask & 0x1000) != 0 ? null : caseCurState,
                (defaultsMask & 0x2000) != 0 ? null : myContact, (defaultsMask & 0x4000) != 0 ? null : templateObject, (defaultsMask & 0x8000) != 0 ? null : srTypeId,
                (defaultsMask & 0x10000) != 0 ? null : otherValue, (defaultsMask & 0x20000) != 0 ? null : otherKey, (defaultsMask & 0x40000) != 0 ? null : serviceRequestType,
                (defaultsMask & 0x80000) != 0 ? null : mediaData, (defaultsMask & 0x100000) != 0 ? null : srNumber, (defaultsMask & 0x200000) != 0 ? null : currentStatus,
                (defaultsMask & 0x400000) != 0 ? null : loggedinUserCrmId, (defaultsMask & 0x800000) != 0 ? null : allowedToFollow, (defaultsMask & 0x1000000) != 0 ? null : priority,
                (defaultsMask & 0x2000000) != 0 ? null : follow, (defaultsMask & 0x4000000) != 0 ? null : escalationLevel,
                (defaultsMask & 0x8000000) != 0 ? null : priorityValue, (defaultsMask & 0x10000000) != 0 ? null : allowedToMarkHot,
                (defaultsMask & 0x20000000) != 0 ? null : caseTransDate, (defaultsMask & 0x40000000) != 0 ? null : totalSlaTime,
                (defaultsMask & 0x80000000) != 0 ? null : externalStatus, (defaultsMask2 & 1) != 0 ? null : category, (defaultsMask2 & 2) != 0 ? null : gISData);
    }

    /**
     * Passes defaultsMask -1, with all 32 bits set, and defaultsMask2 3, with both bits set, so
     * every field ends up null whatever the placeholder arguments are; Gson then overwrites only
     * the fields present in the JSON.
     */
    public CaseDetails() {
        this((PrimaryUserDetails) null, (String) null, (Boolean) null, (Integer) null, (String) null, (List) null, (Boolean) null, (String) null, (String) null, (String) null, (Boolean) null, (List) null, (Boolean) null, (Boolean) null, (Template) null, (String) null, (String) null, (String) null, (String) null, (List) null, (String) null, (String) null, (String) null, (Boolean) null, (String) null, (Boolean) null, (Integer) null, (String) null, (Boolean) null, (String) null, (Integer) null, (String) null, (String) null, (GISData) null, -1, 3, (DefaultConstructorMarker) null);
    }

    /**
     * Two instances are equal when all 34 fields match pair by pair. Intrinsics.areEqual treats
     * two nulls as equal and otherwise calls equals on the first value, so lists compare element
     * by element in order and nested objects use their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can make the comparison asymmetric.
        if (!(o instanceof CaseDetails)) {
            return false;
        }
        CaseDetails other = (CaseDetails) o;
        return Intrinsics.areEqual(primaryUserDetails, other.primaryUserDetails)
                && Intrinsics.areEqual((Object) escalationId, (Object) other.escalationId) && Intrinsics.areEqual(caseOwner, other.caseOwner)
                && Intrinsics.areEqual(caseHotCount, other.caseHotCount) && Intrinsics.areEqual((Object) currentDate, (Object) other.currentDate)
                && Intrinsics.areEqual(changeLog, other.changeLog) && Intrinsics.areEqual(ownerAllowedToComment, other.ownerAllowedToComment)
                && Intrinsics.areEqual((Object) source, (Object) other.source)
                && Intrinsics.areEqual((Object) srDescription, (Object) other.srDescription)
                && Intrinsics.areEqual((Object) serviceSpecificData, (Object) other.serviceSpecificData) && Intrinsics.areEqual(hot, other.hot)
                && Intrinsics.areEqual(transitions, other.transitions) && Intrinsics.areEqual(caseCurState, other.caseCurState)
                && Intrinsics.areEqual(myContact, other.myContact) && Intrinsics.areEqual(templateObject, other.templateObject)
                && Intrinsics.areEqual((Object) srTypeId, (Object) other.srTypeId)
                && Intrinsics.areEqual((Object) otherValue, (Object) other.otherValue)
                && Intrinsics.areEqual((Object) otherKey, (Object) other.otherKey)
                && Intrinsics.areEqual((Object) serviceRequestType, (Object) other.serviceRequestType)
                && Intrinsics.areEqual(mediaData, other.mediaData) && Intrinsics.areEqual((Object) srNumber, (Object) other.srNumber)
                && Intrinsics.areEqual((Object) currentStatus, (Object) other.currentStatus)
                && Intrinsics.areEqual((Object) loggedinUserCrmId, (Object) other.loggedinUserCrmId)
                && Intrinsics.areEqual(allowedToFollow, other.allowedToFollow) && Intrinsics.areEqual((Object) priority, (Object) other.priority)
                && Intrinsics.areEqual(follow, other.follow) && Intrinsics.areEqual(escalationLevel, other.escalationLevel)
                && Intrinsics.areEqual((Object) priorityValue, (Object) other.priorityValue)
                && Intrinsics.areEqual(allowedToMarkHot, other.allowedToMarkHot)
                && Intrinsics.areEqual((Object) caseTransDate, (Object) other.caseTransDate)
                && Intrinsics.areEqual(totalSlaTime, other.totalSlaTime)
                && Intrinsics.areEqual((Object) externalStatus, (Object) other.externalStatus)
                && Intrinsics.areEqual((Object) category, (Object) other.category) && Intrinsics.areEqual(gISData, other.gISData);
    }

    /**
     * Uses the same fields as equals, so two equal instances get the same hash.
     */
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0, and int
        // overflow wraps silently, so negative results are normal. With every field null the
        // result is 0; with only category set it is category.hashCode() * 31, because one more
        // multiplication follows category before gISData is added.
        int result = (primaryUserDetails != null ? primaryUserDetails.hashCode() : 0) * 31;
        result = (result + (escalationId != null ? escalationId.hashCode() : 0)) * 31;
        result = (result + (caseOwner != null ? caseOwner.hashCode() : 0)) * 31;
        result = (result + (caseHotCount != null ? caseHotCount.hashCode() : 0)) * 31;
        result = (result + (currentDate != null ? currentDate.hashCode() : 0)) * 31;
        result = (result + (changeLog != null ? changeLog.hashCode() : 0)) * 31;
        result = (result + (ownerAllowedToComment != null ? ownerAllowedToComment.hashCode() : 0)) * 31;
        result = (result + (source != null ? source.hashCode() : 0)) * 31;
        result = (result + (srDescription != null ? srDescription.hashCode() : 0)) * 31;
        result = (result + (serviceSpecificData != null ? serviceSpecificData.hashCode() : 0)) * 31;
        result = (result + (hot != null ? hot.hashCode() : 0)) * 31;
        result = (result + (transitions != null ? transitions.hashCode() : 0)) * 31;
        result = (result + (caseCurState != null ? caseCurState.hashCode() : 0)) * 31;
        result = (result + (myContact != null ? myContact.hashCode() : 0)) * 31;
        result = (result + (templateObject != null ? templateObject.hashCode() : 0)) * 31;
        result = (result + (srTypeId != null ? srTypeId.hashCode() : 0)) * 31;
        result = (result + (otherValue != null ? otherValue.hashCode() : 0)) * 31;
        result = (result + (otherKey != null ? otherKey.hashCode() : 0)) * 31;
        result = (result + (serviceRequestType != null ? serviceRequestType.hashCode() : 0)) * 31;
        result = (result + (mediaData != null ? mediaData.hashCode() : 0)) * 31;
        result = (result + (srNumber != null ? srNumber.hashCode() : 0)) * 31;
        result = (result + (currentStatus != null ? currentStatus.hashCode() : 0)) * 31;
        result = (result + (loggedinUserCrmId != null ? loggedinUserCrmId.hashCode() : 0)) * 31;
        result = (result + (allowedToFollow != null ? allowedToFollow.hashCode() : 0)) * 31;
        result = (result + (priority != null ? priority.hashCode() : 0)) * 31;
        result = (result + (follow != null ? follow.hashCode() : 0)) * 31;
        result = (result + (escalationLevel != null ? escalationLevel.hashCode() : 0)) * 31;
        result = (result + (priorityValue != null ? priorityValue.hashCode() : 0)) * 31;
        result = (result + (allowedToMarkHot != null ? allowedToMarkHot.hashCode() : 0)) * 31;
        result = (result + (caseTransDate != null ? caseTransDate.hashCode() : 0)) * 31;
        result = (result + (totalSlaTime != null ? totalSlaTime.hashCode() : 0)) * 31;
        result = (result + (externalStatus != null ? externalStatus.hashCode() : 0)) * 31;
        result = (result + (category != null ? category.hashCode() : 0)) * 31;
        // The last field is added without a multiplication, so when it is the only non-null field
        // the result is exactly gISData.hashCode().
        return result + (gISData != null ? gISData.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text begins with "Response(" rather than the class name, lists every field in
        // declaration order, and embeds the toString of the nested objects and lists, so it
        // includes the names, email and contact text from PrimaryUserDetails.
        return "Response(primaryUserDetails=" + primaryUserDetails + ", escalationId=" + escalationId + ", caseOwner="
                + caseOwner + ", caseHotCount=" + caseHotCount + ", currentDate=" + currentDate + ", changeLog="
                + changeLog + ", ownerAllowedToComment=" + ownerAllowedToComment + ", source=" + source
                + ", srDescription=" + srDescription + ", serviceSpecificData=" + serviceSpecificData + ", hot=" + hot
                + ", transitions=" + transitions + ", caseCurState=" + caseCurState + ", myContact=" + myContact
                + ", templateObject=" + templateObject + ", srTypeId=" + srTypeId + ", otherValue=" + otherValue
                + ", otherKey=" + otherKey + ", serviceRequestType=" + serviceRequestType + ", mediaData=" + mediaData
                + ", srNumber=" + srNumber + ", currentStatus=" + currentStatus + ", loggedinUserCrmId="
                + loggedinUserCrmId + ", allowedToFollow=" + allowedToFollow + ", priority=" + priority + ", follow="
                + follow + ", escalationLevel=" + escalationLevel + ", priorityValue=" + priorityValue
                + ", allowedToMarkHot=" + allowedToMarkHot + ", caseTransDate=" + caseTransDate + ", totalSlaTime="
                + totalSlaTime + ", externalStatus=" + externalStatus + ", category=" + category + ", gISData="
                + gISData + ")";
    }
}
