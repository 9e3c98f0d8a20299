/*
 * Pairs a department-user flag, carried as a String rather than a boolean, with an optional
 * DepartmentDetail; Gson reads both, and neither can change after construction. Equality and
 * hashing cascade into DepartmentDetail, so two Information objects match only when their nested
 * details also match field by field.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Information implements java.io.Serializable {
    /**
     * The flag is kept as raw text and is never parsed here, so whatever the JSON supplies is
     * stored unchanged.
     */
    @SerializedName("isDepartmentUser")
    private final String isDepartmentUser;
    @SerializedName("departmentDetail")
    private final DepartmentDetail departmentDetail;

    public Information(String isDepartmentUser, DepartmentDetail departmentDetail) {
        this.isDepartmentUser = isDepartmentUser;
        this.departmentDetail = departmentDetail;
    }

    /**
     * Bit 1 of mask nulls the flag and bit 2 nulls the detail.
     */
    public Information(String isDepartmentUser, DepartmentDetail departmentDetail, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : isDepartmentUser, (mask & 2) != 0 ? null : departmentDetail);
    }

    public final DepartmentDetail getDepartmentDetail() {
        return this.departmentDetail;
    }

    public String toString() {
        return "Information(isDepartmentUser=" + this.isDepartmentUser + ", departmentDetail=" + this.departmentDetail + ")";
    }

    public Information() {
        this((String)null, (DepartmentDetail)null, 3, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Information) {
                Information information = (Information)other;
                if(Intrinsics.areEqual(this.isDepartmentUser, information.isDepartmentUser) && Intrinsics.areEqual(this.departmentDetail, information.departmentDetail)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String isDepartmentUser = this.isDepartmentUser;
        int departmentUserHash = isDepartmentUser != null?isDepartmentUser.hashCode():0;
        DepartmentDetail departmentDetail = this.departmentDetail;
        // Uses the same multiply-by-31 scheme as DepartmentDetail, with that object's own hash as
        // the second term.
        return departmentUserHash * 31 + (departmentDetail != null?departmentDetail.hashCode():0);
    }
}
