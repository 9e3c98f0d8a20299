/*
 * Holds a result of the same shape as ScheduleNumberResponseItem, except that description, title
 * and type are Strings and a nested SrNoParameters takes the place of PropertyParameters. Gson
 * reads each field from a key with the field's name. All constructors end in the seven-argument
 * one, and equals, hashCode and toString cover all seven fields. Only parameters has a getter.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class SrnoResponseItem {

    /**
     * viewUrl stays Object-typed, so its runtime type follows whatever JSON value arrives, and
     * equality compares that runtime value.
     */
    @SerializedName("viewUrl")
    private final Object viewUrl;

    @SerializedName("description")
    private final String description;

    @SerializedName("viewCount")
    private final Object viewCount;

    @SerializedName("title")
    private final String title;

    @SerializedName("type")
    private final String type;

    @SerializedName("matchingCount")
    private final Integer matchingCount;

    @SerializedName("parameters")
    private final SrNoParameters parameters;

    public SrnoResponseItem(Object viewUrl, String description, Object viewCount, String title, String type, Integer matchingCount, SrNoParameters parameters) {
        this.viewUrl = viewUrl;
        this.description = description;
        this.viewCount = viewCount;
        this.title = title;
        this.type = type;
        this.matchingCount = matchingCount;
        this.parameters = parameters;
    }

    // Each set bit of mask replaces the matching argument with null.
    public SrnoResponseItem(Object viewUrl, String description, Object viewCount, String title, String type, Integer matchingCount, SrNoParameters parameters, int i, DefaultConstructorMarker marker) {
        // For example i = 6 (bits 2 and 4) nulls description and viewCount and keeps the rest.
        this((i & 1) != 0 ? null : viewUrl, (i & 2) != 0 ? null : description, (i & 4) != 0 ? null : viewCount, (i & 8) != 0 ? null : title, (i & 16) != 0 ? null : type, (i & 32) != 0 ? null : matchingCount, (i & 64) != 0 ? null : parameters);
    }

    public final SrNoParameters getParameters() {
        return parameters;
    }

    /**
     * Default Constructor
     */
    public SrnoResponseItem() {
        // Mask 127 sets all seven bits, so every field starts null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SrnoResponseItem) {
                SrnoResponseItem pojo = (SrnoResponseItem) other;
                // Fields compare by content in declaration order, stopping at the first mismatch;
                // the nested SrNoParameters decides its own equality.
                if (Intrinsics.areEqual(this.viewUrl, pojo.viewUrl) && Intrinsics.areEqual(this.description, pojo.description) && Intrinsics.areEqual(this.viewCount, pojo.viewCount) && Intrinsics.areEqual(this.title, pojo.title) && Intrinsics.areEqual(this.type, pojo.type) && Intrinsics.areEqual(this.matchingCount, pojo.matchingCount) && Intrinsics.areEqual(this.parameters, pojo.parameters)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Object value = this.viewUrl;
        int result = (value != null ? value.hashCode() : 0) * 31;
        String text = this.description;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        value = this.viewCount;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        text = this.title;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.type;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        // matchingCount reuses the Object variable. Integer.hashCode is the int value itself, so a
        // count of 5 adds 5 before the multiply.
        value = this.matchingCount;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        SrNoParameters params = this.parameters;
        result += params != null ? params.hashCode() : 0;
        return result;
    }

    public String toString() {
        // The printed label is SRNORESPO, not the class name.
        return "SRNORESPO(viewUrl=" + this.viewUrl + ", description=" + this.description + ", viewCount=" + this.viewCount + ", title=" + this.title + ", type=" + this.type + ", matchingCount=" + this.matchingCount + ", parameters=" + this.parameters + ")";
    }
}
