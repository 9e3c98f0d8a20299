/*
 * Holds one case record that Gson fills from JSON, each field taken from the key in its
 * SerializedName annotation. All eleven fields are final Strings or boxed values, and only caseId,
 * category and caseType have getters; the other eight are read only by equals, hashCode and
 * toString. The no-argument constructor calls the mask constructor, which calls the full one,
 * leaving every field null.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaseSummary {
    @SerializedName("address")
    private final String address;
    @SerializedName("caseId")
    private final String caseId;
    @SerializedName("caseComment")
    private final String caseComment;
    @SerializedName("category")
    private final String category;
    @SerializedName("createdOn")
    private final String createdOn;
    @SerializedName("caseType")
    private final String caseType;
    /**
     * Flags and the length are boxed so a key missing from the JSON stays null instead of false or
     * 0; unboxing such a null throws NullPointerException.
     */
    @SerializedName("addressRequired")
    private final Boolean addressRequired;
    @SerializedName("otherContactAllowed")
    private final Boolean otherContactAllowed;
    @SerializedName("specialCharacterLength")
    private final Integer specialCharacterLength;
    @SerializedName("myContactAllowed")
    private final Boolean myContactAllowed;
    @SerializedName("anonymousAllowed")
    private final Boolean anonymousAllowed;

    public final String getCaseId() {
        return this.caseId;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCaseType() {
        return this.caseType;
    }

    /**
     * Stores each argument unchecked; any of them may be null.
     */
    public CaseSummary(String address, String caseId, String caseComment, String category, String createdOn, String caseType, Boolean addressRequired, Boolean otherContactAllowed, Integer specialCharacterLength, Boolean myContactAllowed, Boolean anonymousAllowed) {
        this.address = address;
        this.caseId = caseId;
        this.caseComment = caseComment;
        this.category = category;
        this.createdOn = createdOn;
        this.caseType = caseType;
        this.addressRequired = addressRequired;
        this.otherContactAllowed = otherContactAllowed;
        this.specialCharacterLength = specialCharacterLength;
        this.myContactAllowed = myContactAllowed;
        this.anonymousAllowed = anonymousAllowed;
    }

    // Each bit set in mask replaces the matching argument with null.
    public CaseSummary(String address, String caseId, String caseComment, String category, String createdOn, String caseType, Boolean addressRequired, Boolean otherContactAllowed, Integer specialCharacterLength, Boolean myContactAllowed, Boolean anonymousAllowed, int mask, DefaultConstructorMarker marker) {
        // Bits count from 0 in parameter order, so mask 0x22 nulls caseId and caseType and keeps
        // the rest; the last test uses == 0 with swapped branches, which gives the same outcome as
        // the others.
        this((mask & 1) != 0 ? null : address, (mask & 2) != 0 ? null : caseId, (mask & 4) != 0 ? null : caseComment,
                (mask & 8) != 0 ? null : category, (mask & 0x10) != 0 ? null : createdOn, (mask & 0x20) != 0 ? null : caseType,
                (mask & 0x40) != 0 ? null : addressRequired, (mask & 0x80) != 0 ? null : otherContactAllowed,
                (mask & 0x100) != 0 ? null : specialCharacterLength, (mask & 0x200) != 0 ? null : myContactAllowed,
                (mask & 0x400) == 0 ? anonymousAllowed : null);
    }

    /**
     * 2047 is 0x7FF, all eleven low bits, so every field is null; Gson uses a no-argument
     * constructor like this when one exists.
     */
    public CaseSummary() {
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Boolean)null, (Boolean)null, (Integer)null, (Boolean)null, (Boolean)null, 2047, (DefaultConstructorMarker)null);
    }

    /**
     * The same object gives true; null or another type fails instanceof and gives false; otherwise
     * all eleven fields must match under Intrinsics.areEqual, where two nulls count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CaseSummary) {
                CaseSummary that = (CaseSummary)other;
                if (Intrinsics.areEqual(this.address, that.address) && Intrinsics.areEqual(this.caseId, that.caseId) && Intrinsics.areEqual(this.caseComment, that.caseComment) && Intrinsics.areEqual(this.category, that.category) && Intrinsics.areEqual(this.createdOn, that.createdOn) && Intrinsics.areEqual(this.caseType, that.caseType) && Intrinsics.areEqual(this.addressRequired, that.addressRequired) && Intrinsics.areEqual(this.otherContactAllowed, that.otherContactAllowed) && Intrinsics.areEqual(this.specialCharacterLength, that.specialCharacterLength) && Intrinsics.areEqual(this.myContactAllowed, that.myContactAllowed) && Intrinsics.areEqual(this.anonymousAllowed, that.anonymousAllowed)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each field in declaration order is folded as result = (result + h) * 31, h being 0 for null,
     * and the last is added without the multiply. With only anonymousAllowed = true this gives
     * Boolean.TRUE.hashCode(), 1231; int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        String text = this.address;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.caseId;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.caseComment;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.category;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.createdOn;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.caseType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Boolean flag = this.addressRequired;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.otherContactAllowed;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        Integer number = this.specialCharacterLength;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        flag = this.myContactAllowed;
        result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.anonymousAllowed;
        return result + (flag != null ? flag.hashCode() : 0);
    }

    /**
     * The text begins "Additional(", not the class name, which matters when searching logs for it.
     */
    @Override
    public String toString() {
        return "Additional(address=" + this.address + ", caseId=" + this.caseId + ", caseComment=" + this.caseComment + ", category=" + this.category + ", createdOn=" + this.createdOn + ", caseType=" + this.caseType + ", addressRequired=" + this.addressRequired + ", otherContactAllowed=" + this.otherContactAllowed + ", specialCharacterLength=" + this.specialCharacterLength + ", myContactAllowed=" + this.myContactAllowed + ", anonymousAllowed=" + this.anonymousAllowed + ")";
    }
}
