/*
 * Holds an address, a list of owner names and a schedule number as an immutable value that Gson
 * maps to keys of the same names. All constructors end in the three-argument one, and equals,
 * hashCode and toString cover the three fields. It is the type of the nested parameters field
 * compared inside ScheduleNumberResponseItem.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class PropertyParameters {

    @SerializedName("address")
    private final String address;

    @SerializedName("ownerNames")
    private final List<String> ownerNames;

    @SerializedName("scheduleNumber")
    private final String scheduleNumber;

    /**
     * ownerNames is stored by reference, so edits to the caller's list change this value's
     * equality and hash.
     */
    public PropertyParameters(String address, List<String> ownerNames, String scheduleNumber) {
        this.address = address;
        this.ownerNames = ownerNames;
        this.scheduleNumber = scheduleNumber;
    }

    // Each set bit of mask replaces the matching argument with null.
    public PropertyParameters(String address, List<String> ownerNames, String scheduleNumber, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : address, (mask & 2) != 0 ? null : ownerNames, (mask & 4) != 0 ? null : scheduleNumber);
    }

    public final String getAddress() {
        return address;
    }

    public final List<String> getOwnerNames() {
        return ownerNames;
    }

    public final String getScheduleNumber() {
        return scheduleNumber;
    }

    /**
     * Default Constructor
     */
    public PropertyParameters() {
        // Mask 7 covers all three bits, so every field starts null.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PropertyParameters) {
                PropertyParameters pojo =  (PropertyParameters) other;
                if (Intrinsics.areEqual(this.address, pojo.address) && Intrinsics.areEqual(this.ownerNames, pojo.ownerNames) && Intrinsics.areEqual(this.scheduleNumber, pojo.scheduleNumber)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * With address "a" (hash 97), null owners and a null schedule number: 97*31 = 3007,
     * (3007+0)*31 = 93217, plus 0 gives 93217.
     */
    public int hashCode() {
        String text = this.address;
        int result = (text != null ? text.hashCode() : 0) * 31;
        List<String> owners = this.ownerNames;
        result = (result + (owners != null ? owners.hashCode() : 0)) * 31;
        text = this.scheduleNumber;
        result += text != null ? text.hashCode() : 0;
        return result;
    }

    public String toString() {
        // The text opens with Parameters, not the class name.
        return "Parameters(address=" + this.address + ", ownerNames=" + this.ownerNames + ", scheduleNumber=" + this.scheduleNumber + ")";
    }
}
