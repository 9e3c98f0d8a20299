/*
 * Holds one postal address as a plain value object, filled either through the fifteen-argument
 * constructor or by Gson, which matches each field to the JSON key in its @SerializedName
 * annotation. The mask constructor lets callers leave out arguments, and the no-argument
 * constructor uses it to start with every field null. equals, hashCode and toString each cover all
 * fifteen fields in the same order, so two instances compare equal exactly when every field
 * matches, nulls included.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressList {

    @SerializedName("type")
    private String type;

    /**
     * Only seven fields have getters: addressLine, city, state, country, zip, primary and
     * coordinates.
     */
    public final String getAddressLine() {
        return this.addressLine;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getState() {
        return this.state;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getZip() {
        return this.zip;
    }

    public final Boolean getPrimary() {
        return this.primary;
    }

    public final Object getCoordinates() {
        return this.coordinates;
    }

    /**
     * The JSON key is spelled adressLine, so only input using that exact spelling fills this
     * field; addressLine1 and addressLine2 below map to their own separate keys.
     */
    @SerializedName("adressLine")
    private String addressLine;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("zip")
    private String zip;

    @SerializedName("landmark")
    private String landmark;

    @SerializedName("unit")
    private String unit;

    @SerializedName("buildingType")
    private String buildingType;

    @SerializedName("addressLine1")
    private String  addressLine1;

    @SerializedName("addressLine2")
    private String  addressLine2;

    @SerializedName("phoneNumber")
    private String  phoneNumber;

    /**
     * Boxed, so a missing primary key leaves null, which equals and hashCode treat as distinct
     * from false.
     */
    @SerializedName("primary")
    private Boolean  primary;

    /**
     * Typed as Object, so its structure is whatever Gson builds from the JSON; equals and hashCode
     * defer to that object's own equality and hash.
     */
    @SerializedName("coordinates")
    private Object  coordinates;

    /**
     * Compared and hashed through the list's own equals and hashCode, so for ordinary lists
     * element order matters.
     */
    @SerializedName("addressCustomFields")
    private List<? extends Object>  addressCustomFields;


    /**
     * Assigns all fifteen arguments as given, with no null checks and no copying; the list is kept
     * by reference, so later changes to it show through this object.
     */
    public  AddressList(String type,
                        String addressLine,
                        String city,
                        String state,
                        String country,
                        String zip,
                        String landmark,
                        String unit,
                        String buildingType,
                        String addressLine1,
                        String addressLine2,
                        String phoneNumber,
                        Boolean primary,
                        Object coordinates,
                        List<? extends Object> addressCustomFields)
    {
        super();
        this.type = type;
        this.addressLine = addressLine;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
        this.landmark = landmark;
        this.unit = unit;
        this.buildingType = buildingType;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.phoneNumber = phoneNumber;
        this.primary = primary;
        this.coordinates = coordinates;
        this.addressCustomFields = addressCustomFields;
    }

    // Default-argument constructor: each set bit in mask replaces that argument with null.
    public AddressList(String type,
                       String addressLine,
                       String city,
                       String state,
                       String country,
                       String zip,
                       String landmark,
                       String unit,
                       String buildingType,
                       String addressLine1,
                       String addressLine2,
                       String phoneNumber,
                       Boolean primary,
                       Object coordinates, List addressCustomFields, int mask, DefaultConstructorMarker marker) {
        // Each power of two in mask covers one argument in order, from type (1) up to
        // addressCustomFields (16384); for example mask 6 sets 2 and 4, nulling addressLine and
        // city while the other thirteen keep their values. The last test is written with == 0 but
        // has the same meaning.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : addressLine, (mask & 4) != 0 ? null : city,
                (mask & 8) != 0 ? null : state, (mask & 16) != 0 ? null : country, (mask & 32) != 0 ? null : zip,
                (mask & 64) != 0 ? null : landmark, (mask & 128) != 0 ? null : unit,
                (mask & 256) != 0 ? null : buildingType, (mask & 512) != 0 ? null : addressLine1,
                (mask & 1024) != 0 ? null : addressLine2, (mask & 2048) != 0 ? null : phoneNumber,
                (mask & 4096) != 0 ? null : primary, (mask & 8192) != 0 ? null : coordinates,
                (mask & 16384) == 0 ? addressCustomFields : null);
    }

    public AddressList()
    {
        // 32767 is 2^15 − 1, so all fifteen mask bits are set and each field starts as null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true; otherwise the other object must be an
        // AddressList, and null or any other type yields false.
        if (this != o) {
            if (o instanceof AddressList) {
                AddressList other = (AddressList)o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
                // left value, so fields are compared by value, not identity.
                if (Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.addressLine, other.addressLine) && Intrinsics.areEqual(this.city, other.city) && Intrinsics.areEqual(this.state, other.state) && Intrinsics.areEqual(this.country, other.country) && Intrinsics.areEqual(this.zip, other.zip) && Intrinsics.areEqual(this.landmark, other.landmark) && Intrinsics.areEqual(this.unit, other.unit) && Intrinsics.areEqual(this.buildingType, other.buildingType) && Intrinsics.areEqual(this.addressLine1, other.addressLine1) && Intrinsics.areEqual(this.addressLine2, other.addressLine2) && Intrinsics.areEqual(this.phoneNumber, other.phoneNumber) && Intrinsics.areEqual(this.primary, other.primary) && Intrinsics.areEqual(this.coordinates, other.coordinates) && Intrinsics.areEqual(this.addressCustomFields, other.addressCustomFields)) {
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
        // Folds the fields in declaration order with multiplier 31, counting null as 0: each step
        // adds one field's hash to the running total and multiplies by 31. With only type set to
        // "a" (hash 97), the result is 97·31^14 in wrapping int arithmetic; with every field null
        // it is 0.
        String text = this.type;
        int lastHash = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.addressLine;
        int sum = (text != null ? text.hashCode() : 0) + result;
        int prime = 31;
        result = sum * prime;
        text = this.city;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.state;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.country;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.zip;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.landmark;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.unit;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.buildingType;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.addressLine1;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.addressLine2;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        text = this.phoneNumber;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * prime;
        Boolean primaryValue = this.primary;
        sum = (primaryValue != null ? primaryValue.hashCode() : 0) + result;
        result = sum * prime;
        Object coordinatesValue = this.coordinates;
        sum = (coordinatesValue != null ? coordinatesValue.hashCode() : 0) + result;
        result = sum * prime;
        // The last field's hash is added after the final multiply, the usual ending of a 31-based
        // fold, so objects equal under equals above hash alike.
        List customFields = this.addressCustomFields;
        if (customFields != null) {
            lastHash = customFields.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        // Prints every field by its Java name, addressLine rather than the adressLine JSON key,
        // with phoneNumber in full.
        return "AddressList(type=" + this.type + ", addressLine=" + this.addressLine + ", city=" + this.city + ", state=" + this.state + ", country=" + this.country + ", zip=" + this.zip + ", landmark=" + this.landmark + ", unit=" + this.unit + ", buildingType=" + this.buildingType + ", addressLine1=" + this.addressLine1 + ", addressLine2=" + this.addressLine2 + ", phoneNumber=" + this.phoneNumber + ", primary=" + this.primary + ", coordinates=" + this.coordinates + ", addressCustomFields=" + this.addressCustomFields + ")";
    }
}
