/*
 * Wraps one Information value as a serializable item that Gson fills from the "information" JSON
 * key, with value-based equality, hashing and a readable toString.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdditionalDetailsItem implements java.io.Serializable {
    @SerializedName("information")
    private final Information information;

    public AdditionalDetailsItem(Information information) {
        this.information = information;
    }

    /**
     * Bit 1 of mask replaces the given information with null; the marker argument is not read.
     */
    public AdditionalDetailsItem(Information information, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : information);
    }

    public final Information getInformation() {
        return this.information;
    }

    public String toString() {
        return "AdditionalDetailsItem(information=" + this.information + ")";
    }

    /**
     * Passes mask 1, so the no-argument form always yields an item whose information is null.
     */
    public AdditionalDetailsItem() {
        this((Information) null, 1, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof AdditionalDetailsItem) {
                AdditionalDetailsItem item = (AdditionalDetailsItem)other;
                // Intrinsics.areEqual treats two nulls as equal, so two items that both hold null
                // information compare equal.
                if(Intrinsics.areEqual(this.information, item.information)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Information information = this.information;
        // A null information hashes to 0, which keeps hashing consistent with the null-tolerant
        // equals.
        return information != null?information.hashCode():0;
    }
}
