/*
 * Models one service request case parsed by Gson from keys such as caseId, caseType and
 * caseCurState, along with four status label strings that have no JSON key mapping. The main
 * constructor requires all four labels to be non-null. The mask constructor can supply the
 * defaults Open, Closed, Cancel and In progress, and the no-argument constructor uses it with
 * every bit set. The case fields are mutable but have no setters here, so only parsing or a
 * constructor fills them. equals, hashCode and toString cover all twelve fields.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyServiceRequest implements Serializable {

    /**
     * The status labels carry no SerializedName. Under Gson's default field naming they would
     * still be matched by their Java names, so a JSON key named statusOpen would overwrite the
     * label.
     */
    private final String statusOpen;
    private final String statusClosed;
    private final String statusCancel;
    private final String statusInProgress;
    @SerializedName(value = "caseType")
    private String srType;
    @SerializedName(value = "caseId")
    private String srNumber;
    @SerializedName(value = "caseCurState")
    private String currentStatus;
    @SerializedName(value = "caseTypeId")
    private String srTypeId;
    @SerializedName(value = "createdBy")
    private String createdBy;
    @SerializedName(value = "caseCreatedDate")
    private String caseCreatedDate;
    @SerializedName(value = "address")
    private String address;
    /**
     * Stays null when the JSON has no mediaData key, so callers of getMediaData must handle null.
     */
    @SerializedName(value = "mediaData")
    private List<String> mediaData;

    public MyServiceRequest(
            String statusOpen,
            String statusClosed,
            String statusCancel,
            String statusInProgress,
            String srType,
            String srNumber,
            String currentStatus,
            String srTypeId,
            String createdBy,
            String caseCreatedDate,
            String address,
            List<String> mediaData) {

        // Only the four labels are checked. A null label throws before any field is assigned,
        // while the eight case fields may be null.
        Intrinsics.checkNotNullParameter(statusOpen, "STATUS_OPEN");
        Intrinsics.checkNotNullParameter(statusClosed, "STATUS_CLOSED");
        Intrinsics.checkNotNullParameter(statusCancel, "STATUS_CANCEL");
        Intrinsics.checkNotNullParameter(statusInProgress, "STATUS_IN_PROGRESS");

        this.statusOpen = statusOpen;
        this.statusClosed = statusClosed;
        this.statusCancel = statusCancel;
        this.statusInProgress = statusInProgress;
        this.srType = srType;
        this.srNumber = srNumber;
        this.currentStatus = currentStatus;
        this.srTypeId = srTypeId;
        this.createdBy = createdBy;
        this.caseCreatedDate = caseCreatedDate;
        this.address = address;
        this.mediaData = mediaData;
    }

    public MyServiceRequest(
            String statusOpen,
            String statusClosed,
            String statusCancel,
            String statusInProgress,
            String srType,
            String srNumber,
            String currentStatus,
            String srTypeId,
            String createdBy,
            String caseCreatedDate,
            String address,
            List mediaData,
            int mask,
            DefaultConstructorMarker marker) {
        // Bits 0x1 to 0x8 swap in the default labels, and bits 0x10 to 0x800 null the eight case
        // fields. For example, mask 0x3 gives Open and Closed but keeps the passed statusCancel
        // and statusInProgress. Those two must then be non-null, or the main constructor's check
        // throws.
        this(
                (mask & 1) != 0 ? "Open" : statusOpen,
                (mask & 2) != 0 ? "Closed" : statusClosed,
                (mask & 4) != 0 ? "Cancel" : statusCancel,
                (mask & 8) != 0 ? "In progress" : statusInProgress,
                (mask & 0x10) != 0 ? null : srType,
                (mask & 0x20) != 0 ? null : srNumber,
                (mask & 0x40) != 0 ? null : currentStatus,
                (mask & 0x80) != 0 ? null : srTypeId,
                (mask & 0x100) != 0 ? null : createdBy,
                (mask & 0x200) != 0 ? null : caseCreatedDate,
                (mask & 0x400) != 0 ? null : address,
                (mask & 0x800) == 0 ? mediaData : null);
    }

    public final String getStatusOpen() {
        return statusOpen;
    }

    public final String getStatusClosed() {
        return statusClosed;
    }

    public final String getSrType() {
        return srType;
    }

    public final String getSrNumber() {
        return srNumber;
    }

    public final String getCurrentStatus() {
        return currentStatus;
    }

    public final String getCaseCreatedDate() {
        return caseCreatedDate;
    }

    public final String getAddress() {
        return address;
    }

    public final List<String> getMediaData() {
        return mediaData;
    }

    public MyServiceRequest() {
        // 4095 is 0xFFF, which sets all twelve bits, so the labels take their defaults and every
        // case field starts null. This is the constructor Gson can use when it creates instances
        // before filling the mapped fields.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof MyServiceRequest) {
                MyServiceRequest other = (MyServiceRequest) o;
                // The labels take part in equality, so two requests with the same case data but
                // different labels are unequal.
                if (Intrinsics.areEqual(this.statusOpen, other.statusOpen)
                        && Intrinsics.areEqual(this.statusClosed, other.statusClosed)
                        && Intrinsics.areEqual(this.statusCancel, other.statusCancel)
                        && Intrinsics.areEqual(this.statusInProgress, other.statusInProgress) &&
                        Intrinsics.areEqual(this.srType, other.srType) &&
                        Intrinsics.areEqual(this.srNumber, other.srNumber) &&
                        Intrinsics.areEqual(this.currentStatus, other.currentStatus) &&
                        Intrinsics.areEqual(this.srTypeId, other.srTypeId) &&
                        Intrinsics.areEqual(this.createdBy, other.createdBy) &&
                        Intrinsics.areEqual(this.caseCreatedDate, other.caseCreatedDate) &&
                        Intrinsics.areEqual(this.address, other.address) &&
                        Intrinsics.areEqual(this.mediaData, other.mediaData)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the twelve fields in equals order with multiplier 31, using 0 for null. With the
        // default labels and no case data, the result depends only on the four label strings.
        int mediaDataHash = 0;

        String value = this.statusOpen;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.statusClosed;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.statusCancel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.statusInProgress;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.srType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.srNumber;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.currentStatus;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.srTypeId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.createdBy;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.caseCreatedDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.address;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List<String> media = this.mediaData;
        if (media != null) {
            mediaDataHash = media.hashCode();
        }

        return result + mediaDataHash;
    }

    @Override
    public String toString() {
        // Prints the labels under upper-case names next to every case field, with mediaData shown
        // in the list's own string form.
        return "MyServiceRequest(STATUS_OPEN=" + statusOpen + ", STATUS_CLOSED=" + statusClosed
                + ", STATUS_CANCEL=" + statusCancel + ", STATUS_IN_PROGRESS=" + statusInProgress
                + ", srType=" + srType + ", srNumber=" + srNumber
                + ", currentStatus=" + currentStatus + ", srTypeId=" + srTypeId
                + ", createdBy=" + createdBy + ", caseCreatedDate=" + caseCreatedDate
                + ", address=" + address + ", mediaData=" + mediaData + ")";
    }
}
