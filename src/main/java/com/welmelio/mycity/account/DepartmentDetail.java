/*
 * Immutable id and value pair that Gson reads from the "id" and "value" keys, compared by value;
 * only value has a getter.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DepartmentDetail implements java.io.Serializable {
    @SerializedName("id")
    private final String id;
    @SerializedName("value")
    private final String value;

    public DepartmentDetail(String id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Unlike the other defaulting constructors in this package, bits 1 and 2 of mask substitute an
     * empty string rather than null for id and value.
     */
    public DepartmentDetail(String id, String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : value);
    }

    public final String getValue() {
        return this.value;
    }

    public String toString() {
        return "DepartmentDetail(id=" + this.id + ", value=" + this.value + ")";
    }

    /**
     * Mask 3 sets both bits, so a no-argument instance holds empty strings, not nulls; if Gson
     * builds the object through this constructor, keys missing from the JSON stay empty.
     */
    public DepartmentDetail() {
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof DepartmentDetail) {
                DepartmentDetail detail = (DepartmentDetail)other;
                if(Intrinsics.areEqual(this.id, detail.id) && Intrinsics.areEqual(this.value, detail.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String id = this.id;
        int idHash = id != null?id.hashCode():0;
        String value = this.value;
        // Computes idHash * 31 + valueHash, with 0 for a null field, so an id and value that are
        // both null hash to 0.
        return idHash * 31 + (value != null?value.hashCode():0);
    }
}
