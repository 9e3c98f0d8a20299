/*
 * An immutable value type for the geometry part of a geocoding result: a viewport, a bounds box, a
 * point location and a location type string, each mapped by Gson from the JSON key in its
 * annotation. Only the location has a getter, so the other parts are reachable only through
 * equals, hashCode and toString. Equality compares all four fields by value, with null equal to
 * null.
 */
package com.welmelio.mycity.servicerequest.location;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Geometry2 {
    @SerializedName("viewport")
    private final Viewport viewport;
    @SerializedName("bounds")
    private final Bounds bounds;
    @SerializedName("location")
    private final LatLngPoint location;
    @SerializedName("location_type")
    private final String locationType;

    public final LatLngPoint getLocation() {
        return this.location;
    }

    public Geometry2(Viewport viewport, Bounds bounds, LatLngPoint location, String locationType) {
        this.viewport = viewport;
        this.bounds = bounds;
        this.location = location;
        this.locationType = locationType;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null
    public Geometry2(Viewport viewport, Bounds bounds, LatLngPoint location, String locationType, int defaultMask, DefaultConstructorMarker mark) {
        this((defaultMask & 1) != 0 ? (Viewport) null : viewport,
                (defaultMask & 2) != 0 ? (Bounds) null : bounds,
                (defaultMask & 4) != 0 ? (LatLngPoint) null : location,
                (defaultMask & 8) != 0 ? (String) null : locationType);
    }

    public Geometry2() {
        // Mask 15 is binary 1111, one bit per argument, so all four fields start null; a key
        // missing from the JSON therefore leaves just that field null.
        this((Viewport) null, (Bounds) null, (LatLngPoint) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Geometry2) {
                Geometry2 otherGeometry = (Geometry2) other;
                if (Intrinsics.areEqual(this.viewport, otherGeometry.viewport) && Intrinsics.areEqual(this.bounds, otherGeometry.bounds) && Intrinsics.areEqual(this.location, otherGeometry.location) && Intrinsics.areEqual((Object) this.locationType, (Object) otherGeometry.locationType)) {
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
        Viewport viewport = this.viewport;
        // Folds each field hash in order with a factor of 31 and uses 0 for null; for example,
        // with only locationType set to a string whose hash is h, the result is h, since each zero
        // stays zero after every multiply.
        int result = (viewport != null ? viewport.hashCode() : 0) * 31;
        Bounds bounds = this.bounds;
        result = (result + (bounds != null ? bounds.hashCode() : 0)) * 31;
        LatLngPoint location = this.location;
        result = (result + (location != null ? location.hashCode() : 0)) * 31;
        String locationType = this.locationType;
        return result + (locationType != null ? locationType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Geometry(viewport=" + this.viewport + ", bounds=" + this.bounds + ", location=" + this.location + ", locationType=" + this.locationType + ")";
    }
}
