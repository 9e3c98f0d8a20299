package com.welmelio.mycity.duplicate;

/**
 * A stored request of the same type found near the new one.
 */
public final class DuplicateServiceRequest {
    private String srNumber;
    private String srType;
    private String address;
    private String currentStatus;

    public final String getSrNumber() {
        return srNumber;
    }

    public final String getSrType() {
        return srType;
    }

    public final String getAddress() {
        return address;
    }

    public final String getCurrentStatus() {
        return currentStatus;
    }
}
