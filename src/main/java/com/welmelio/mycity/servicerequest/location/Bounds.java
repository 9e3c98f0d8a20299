/*
 * An immutable value type for a box given by its southwest and northeast corners, with fields
 * named for Gson so that a JSON object with those keys fills it. Equality and hashing compare both
 * corners by value and treat two nulls as equal, so two boxes parsed from the same JSON are equal.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Bounds {
    @SerializedName("southwest")
    private final Southwest southwest;
    @SerializedName("northeast")
    private final Northeast northeast;

    public Bounds(Southwest southwest, Northeast northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null
    public Bounds(Southwest southwest, Northeast northeast, int defaultMask, DefaultConstructorMarker mark) {
        this((defaultMask & 1) != 0 ? (Southwest) null : southwest, (defaultMask & 2) != 0 ? (Northeast) null : northeast);
    }

    public Bounds() {
        // Mask 3 is binary 11, which sets both bits, so both corners become null; Gson can use
        // this no-argument form to build an empty instance before it fills the fields.
        this((Southwest) null, (Northeast) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Bounds) {
                Bounds otherBounds = (Bounds) other;
                if (Intrinsics.areEqual(this.southwest, otherBounds.southwest) && Intrinsics.areEqual(this.northeast, otherBounds.northeast)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Southwest southwest = this.southwest;
        int result = (southwest != null ? southwest.hashCode() : 0) * 31;
        Northeast northeast = this.northeast;
        return result + (northeast != null ? northeast.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Bounds(southwest=" + this.southwest + ", northeast=" + this.northeast + ")";
    }
}
