/*
 * Mutable address and coordinates, all boxed and nullable, with an all-null no-argument
 * constructor and a masked one for partial arguments. LocationStorage writes and reads it as Gson
 * JSON.
 */
package com.welmelio.mycity.model.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A picked place: address text and coordinates, each null when unknown.
 */
public final class Location2 {
    private String address;
    /**
     * Double rather than double, so a missing coordinate is null and not 0.0, which would be a
     * real point.
     */
    private Double latitude;
    private Double longitude;

    public Location2(String address, Double latitude, Double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Each set bit of mask gives that parameter its default, null.
    public Location2(String address, Double latitude, Double longitude, int mask, DefaultConstructorMarker marker) {
        // Bits are 1 address, 2 latitude, 4 longitude; mask 6 keeps only the address and mask 7
        // matches the no-argument constructor.
        this((mask & 1) != 0 ? null : address, (mask & 2) != 0 ? null : latitude, (mask & 4) != 0 ? null : longitude);
    }

    public Location2() {
        this(null, null, null);
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
