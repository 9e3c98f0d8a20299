package com.welmelio.mycity.duplicate;

/**
 * Body of the duplicate search: the request type and the spot picked in the location step.
 */
public final class DuplicateSRRequest {
    private final String srTypeId;
    private final Double latitude;
    private final Double longitude;

    public DuplicateSRRequest(String srTypeId, Double latitude, Double longitude) {
        this.srTypeId = srTypeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final String getSrTypeId() {
        return srTypeId;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }
}
