/*
 * Holds one search hit that Gson reads from JSON, with its faqId nested in a FaqParameters. It has
 * the same seven keys as CsdItem but a different parameters type, and only description and title
 * have getters. viewUrl and viewCount are typed Object, so their runtime type follows the JSON
 * value. The no-argument constructor yields an instance with every field null.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaqItem {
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
        /**
         * The only nested object; FaqParameters compares by faqId, so two items whose parameters
         * carry the same faqId match on this field.
         */
        @SerializedName("parameters")
        private final FaqParameters parameters;

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    public FaqItem(Object viewUrl, String description, Object viewCount, String title, String type, Integer matchingCount, FaqParameters parameters) {
        this.viewUrl = viewUrl;
        this.description = description;
        this.viewCount = viewCount;
        this.title = title;
        this.type = type;
        this.matchingCount = matchingCount;
        this.parameters = parameters;
    }

    // Each bit set in mask replaces the matching argument with null.
    public FaqItem(Object viewUrl, String description, Object viewCount, String title, String type, Integer matchingCount, FaqParameters parameters, int mask, DefaultConstructorMarker marker) {
        // Mask 0x06 nulls description and viewCount and keeps the rest.
        this((mask & 1) != 0 ? null : viewUrl, (mask & 2) != 0 ? null : description, (mask & 4) != 0 ? null : viewCount,
                (mask & 8) != 0 ? null : title, (mask & 0x10) != 0 ? null : type, (mask & 0x20) != 0 ? null : matchingCount,
                (mask & 0x40) != 0 ? null : parameters);
    }

    public FaqItem() {
        // 127 sets all seven low bits, so every field is null.
        this((Object)null, (String)null, (Object)null, (String)null, (String)null, (Integer)null, (FaqParameters)null, 127, (DefaultConstructorMarker)null);
    }

    /**
     * Identity first, then type, then all seven fields through the null-safe Intrinsics.areEqual;
     * null, or a CsdItem with the same values, is never equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FaqItem) {
                FaqItem that = (FaqItem)other;
                if (Intrinsics.areEqual(this.viewUrl, that.viewUrl) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.viewCount, that.viewCount) && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.matchingCount, that.matchingCount) && Intrinsics.areEqual(this.parameters, that.parameters)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Accumulates result = (result + h) * 31 per field, h = 0 for null, adding the last hash
     * without multiplying. With only title = "a", the hash is 97 * 31 * 31 * 31 = 2,889,727.
     */
    @Override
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
        Integer number = this.matchingCount;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        FaqParameters params = this.parameters;
        return result + (params != null ? params.hashCode() : 0);
    }

    /**
     * Labelled "FaqResponse(" rather than with the class name.
     */
    @Override
    public String toString() {
        return "FaqResponse(viewUrl=" + this.viewUrl + ", description=" + this.description + ", viewCount=" + this.viewCount + ", title=" + this.title + ", type=" + this.type + ", matchingCount=" + this.matchingCount + ", parameters=" + this.parameters + ")";
    }
}
