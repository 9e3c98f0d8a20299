/*
 * Carries one location record parsed by Gson: an address, a deleted flag, latitude and longitude
 * as boxed doubles, and two coordinate lists. All six fields are final and may be null, and
 * equality and hashing compare every one of them. Only the address and the coordinates list have
 * getters, so those are the values other code can read.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GisData implements Serializable {

    @SerializedName(value = "reverseCoordinates")
    private final List<Double> reverseCoordinates;

    /**
     * Read from the JSON key address. The Java name differs from the key, so renaming this field
     * does not change parsing.
     */
    @SerializedName(value = "address")
    private final String srAddress;

    @SerializedName(value = "deleted")
    private final Boolean deleted;

    @SerializedName(value = "latitude")
    private final Double latitude;

    @SerializedName(value = "coordinates")
    private final List<Double> coordinates;

    @SerializedName(value = "longitude")
    private final Double longitude;

    public GisData(List<Double> reverseCoordinates, String srAddress, Boolean deleted, Double latitude, List<Double> coordinates, Double longitude) {
        this.reverseCoordinates = reverseCoordinates;
        this.srAddress = srAddress;
        this.deleted = deleted;
        this.latitude = latitude;
        this.coordinates = coordinates;
        this.longitude = longitude;
    }

    /**
     * The bits of mask choose which arguments become null: 0x1 reverseCoordinates, 0x2 srAddress,
     * 0x4 deleted, 0x8 latitude, 0x10 coordinates and 0x20 longitude. For example, mask 0x12 nulls
     * only srAddress and coordinates.
     */
    public GisData(List reverseCoordinates, String srAddress, Boolean deleted, Double latitude, List coordinates, Double longitude, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : reverseCoordinates, (mask & 2) != 0 ? null : srAddress, (mask & 4) != 0 ? null : deleted, (mask & 8) != 0 ? null : latitude,
                (mask & 0x10) != 0 ? null : coordinates, (mask & 0x20) != 0 ? null : longitude);
    }

    public final String getSrAddress() {
        return srAddress;
    }

    public final List<Double> getCoordinates() { return coordinates; }

    public GisData() {
        // 63 is 0x3F, which sets all six bits, so every field of the result is null.
        this(null,null,null,null,null,null,63,null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof GisData) {
                GisData other = (GisData) o;
                // Latitude and longitude compare as Double objects. Under Double.equals, 0.0 and
                // -0.0 count as different and NaN counts as equal to itself. Two null values also
                // match.
                if (Intrinsics.areEqual(this.reverseCoordinates, other.reverseCoordinates) && Intrinsics.areEqual(this.srAddress, other.srAddress) && Intrinsics.areEqual(this.deleted, other.deleted) && Intrinsics.areEqual(this.latitude, other.latitude) && Intrinsics.areEqual(this.coordinates, other.coordinates) && Intrinsics.areEqual(this.longitude, other.longitude)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same multiplier-31 fold in field order. A null field contributes 0, so an
        // all-null instance hashes to 0.
        int addressHash = 0;
        int result = (this.reverseCoordinates != null ? this.reverseCoordinates.hashCode() : 0) * 31;

        String address = this.srAddress;
        if (address != null) {
            addressHash = address.hashCode();
        }

        result = (result + addressHash) * 31;
        Boolean deletedFlag = this.deleted;
        result = (result + (deletedFlag != null ? deletedFlag.hashCode() : 0)) * 31;
        Double position = this.latitude;
        result = (result + (position != null ? position.hashCode() : 0)) * 31;
        List<Double> coordinateList = this.coordinates;
        result = (result + (coordinateList != null ? coordinateList.hashCode() : 0)) * 31;
        position = this.longitude;
        return result + (position != null ? position.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads GISData rather than the class name GisData.
        return "GISData(reverseCoordinates=" + this.reverseCoordinates + ", srAddress=" + this.srAddress + ", deleted=" + this.deleted + ", latitude=" + this.latitude + ", coordinates=" + this.coordinates + ", longitude=" + this.longitude + ")";
    }
}
