/*
 * Serializable address record whose eight fields are set only through the constructor and are read
 * or written by Gson through the JSON keys in the annotations.
 */
package com.ralvitia.networklib.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Address2 implements java.io.Serializable {
    public Address2(String zip, String country, String city, List<Double> coordinates, String addressLine, String state, Boolean primary, String type) {
        this.zip = zip;
        this.country = country;
        this.city = city;
        this.coordinates = coordinates;
        this.addressLine = addressLine;
        this.state = state;
        this.primary = primary;
        this.type = type;
    }

    @SerializedName("zip") private String zip;
    @SerializedName("country") private String country;
    @SerializedName("city") private String city;
    @SerializedName("coordinates") private List<Double> coordinates;
    /**
     * The field is addressLine but its JSON key is spelled "adressLine", so payloads must use that
     * exact key for the value to bind.
     */
    @SerializedName("adressLine") private String addressLine;
    @SerializedName("state") private String state;
    @SerializedName("primary") private Boolean primary;
    @SerializedName("type") private String type;

    public Address2() {
        // Every field, including coordinates and primary, starts as null.
        this(null, null, null, null, null, null, null, null);
    }
}
