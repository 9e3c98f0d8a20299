/*
 * Holds one postal address that Gson fills from JSON keys such as zip, city and coordinates. Every
 * field is nullable and can be changed through a setter, except type, which only the constructors
 * assign.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Address2 implements java.io.Serializable {

    @SerializedName("zip")
    private String zip;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    /**
     * A list of Double values; nothing here checks its length or the order of its entries.
     */
    @SerializedName("coordinates")
    private List<Double> coordinates;

    /**
     * Gson reads this field from the key "adressLine" exactly as it is spelled in the annotation.
     */
    @SerializedName("adressLine")
    private String addressLine;

    @SerializedName("state")
    private String state;

    @SerializedName("primary")
    private Boolean primary;

    @SerializedName("type")
    private String type;

    /**
     * Mask 255 sets all eight low bits, so every field starts null.
     */
    public Address2() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    public final void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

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

    /**
     * Each bit of mask, from 1 for zip up to 128 for type, follows parameter order and replaces
     * that argument with null. For example, mask 5 (1 + 4) nulls zip and city and keeps the other
     * six arguments.
     */
    public Address2(String zip, String country, String city, List list, String addressLine, String state, Boolean primary, String type, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0?null:zip, (mask & 2) != 0?null:country, (mask & 4) != 0?null:city, (mask & 8) != 0?null:list, (mask & 16) != 0?null:addressLine, (mask & 32) != 0?null:state, (mask & 64) != 0?null:primary, (mask & 128) != 0?null:type);
    }
}
