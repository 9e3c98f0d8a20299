/*
 * Holds the bounding box of a geocoding result as a southwest and a northeast corner, mapped by
 * Gson from keys of those names. Equality, hashing and text form all delegate to the two corner
 * objects, and each corner may be null.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Viewport {
    @SerializedName("southwest")
    private final Southwest southwest;

    @SerializedName("northeast")
    private final Northeast northeast;

    public Viewport(Southwest southwest, Northeast northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * Bit 1 of mask nulls southwest and bit 2 nulls northeast. The no-argument constructor passes
     * 3, so both corners start as null until JSON parsing assigns them.
     */
    public Viewport(Southwest southwest, Northeast northeast, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : southwest, (mask & 2) != 0 ? null : northeast);
    }

    public Viewport() {
        this((Southwest) null, (Northeast) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Viewport) {
                Viewport other = (Viewport) o;
                // Intrinsics.areEqual treats two nulls as equal, so two viewports that both lack a
                // corner still compare equal.
                if (Intrinsics.areEqual(this.southwest, other.southwest) && Intrinsics.areEqual(this.northeast, other.northeast)) {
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
        // Uses 31 times the southwest hash plus the northeast hash, with 0 for a missing corner.
        // Each corner's hash in turn comes from its own lng and lat.
        int result = (southwest != null ? southwest.hashCode() : 0) * 31;
        Northeast northeast = this.northeast;
        return result + (northeast != null ? northeast.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Viewport(southwest=" + this.southwest + ", northeast=" + this.northeast + ")";
    }
}
