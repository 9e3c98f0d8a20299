/*
 * Holds five Object-typed values, an Integer matchingCount and a nested PropertyParameters, each
 * read by Gson from a key with the field's name. Only parameters has a getter here. Every
 * constructor leads to the seven-argument one. equals and hashCode both walk all seven fields in
 * declaration order, so two items match only when every field, nested parameters included, is
 * equal.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class ScheduleNumberResponseItem {

    /**
     * Declared as Object, so Gson fills it with whatever the JSON carries, such as a string, a
     * number, a list or a map, and equality then depends on that runtime type.
     */
    @SerializedName("viewUrl")
    private final Object viewUrl;

    @SerializedName("description")
    private final Object description;

    @SerializedName("viewCount")
    private final Object viewCount;

    @SerializedName("title")
    private final Object title;

    @SerializedName("type")
    private final Object type;

    @SerializedName("matchingCount")
    private final Integer matchingCount;

    @SerializedName("parameters")
    private final PropertyParameters parameters;


    public ScheduleNumberResponseItem(Object viewUrl, Object description, Object viewCount, Object title, Object type, Integer matchingCount, PropertyParameters parameters) {
        this.viewUrl = viewUrl;
        this.description = description;
        this.viewCount = viewCount;
        this.title = title;
        this.type = type;
        this.matchingCount = matchingCount;
        this.parameters = parameters;
    }

    public final PropertyParameters getParameters() {
        return parameters;
    }

    /**
     * Default Constructor
     */
    public ScheduleNumberResponseItem() {
        // Mask 127 sets all seven bits, so every field starts null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    // Each set bit of mask replaces the matching argument with null.
    public ScheduleNumberResponseItem(Object viewUrl, Object description, Object viewCount, Object title, Object type, Integer matchingCount, PropertyParameters parameters, int i, DefaultConstructorMarker marker) {
        // For example i = 96 (bits 32 and 64) nulls matchingCount and parameters and keeps the
        // five Object values.
        this((i & 1) != 0 ? null : viewUrl, (i & 2) != 0 ? null : description, (i & 4) != 0 ? null : viewCount, (i & 8) != 0 ? null : title, (i & 16) != 0 ? null : type, (i & 32) != 0 ? null : matchingCount, (i & 64) != 0 ? null : parameters);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScheduleNumberResponseItem) {
                ScheduleNumberResponseItem pojo = (ScheduleNumberResponseItem) other;
                // Intrinsics.areEqual counts two nulls as equal and otherwise uses the first
                // value's equals, so the nested PropertyParameters comparison covers its own three
                // fields.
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
        // Seven folds of (result + hash) * 31, with null as 0 and no multiply on the last one, so
        // an item with every field null hashes to 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.viewCount;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.title;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.type;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Integer count = this.matchingCount;
        result = (result + (count != null ? count.hashCode() : 0)) * 31;
        PropertyParameters params = this.parameters;
        result += params != null ? params.hashCode() : 0;
        return result;
    }

    public String toString() {
        return "ResponseItem(viewUrl=" + this.viewUrl + ", description=" + this.description + ", viewCount=" + this.viewCount + ", title=" + this.title + ", type=" + this.type + ", matchingCount=" + this.matchingCount + ", parameters=" + this.parameters + ")";
    }
}
