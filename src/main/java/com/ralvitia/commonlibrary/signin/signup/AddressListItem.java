/*
 * Holds one address entry as an immutable value that Gson maps to and from JSON through the
 * @SerializedName keys, and that UserContact nests in its address list. Equality, hashing and the
 * text form all cover the same eight fields in declaration order. Two items built from identical
 * JSON therefore compare equal and hash alike.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressListItem {
    @SerializedName("zip")
    private final String zip;

    @SerializedName("country")
    private final String country;

    @SerializedName("city")
    private final String city;

    /**
     * Nothing here checks the length of this list or the order of its values. Equality relies on
     * List.equals, so the same numbers in a different order make a different item.
     */
    @SerializedName("coordinates")
    private final List<Double> coordinates;

    /**
     * Gson uses only the annotated key "adressLine" for JSON, not the Java field name, so the key
     * must match what the server sends exactly.
     */
    @SerializedName("adressLine")
    private final String addressLine;

    @SerializedName("state")
    private final String state;

    @SerializedName("streetName")
    private final String streetName;

    /**
     * Boxed so that a missing key stays null instead of becoming false.
     */
    @SerializedName("primary")
    private final Boolean primary;

    public AddressListItem(String zip, String country, String city, List<Double> coordinates, String addressLine, String state, String streetName, Boolean primary) {
        this.zip = zip;
        this.country = country;
        this.city = city;
        this.coordinates = coordinates;
        this.addressLine = addressLine;
        this.state = state;
        this.streetName = streetName;
        this.primary = primary;
    }

    // Each set bit in mask replaces the matching argument with null
    public AddressListItem(String zip, String country, String city, List<Double> coordinates, String addressLine, String state, String streetName, Boolean primary, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: the no-argument constructor passes mask 255, which has bits 1 through 128 all
        // set, so all eight fields become null whatever the arguments hold. Mask 8 would null only
        // coordinates. The marker argument is never read.
        this((mask & 1) != 0 ? null : zip, (mask & 2) != 0 ? null : country, (mask & 4) != 0 ? null : city, (mask & 8) != 0 ? null : coordinates, (mask & 16) != 0 ? null : addressLine, (mask & 32) != 0 ? null : state, (mask & 64) != 0 ? null : streetName, (mask & 128) != 0 ? null : primary);
    }

    public AddressListItem() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AddressListItem) {
                AddressListItem addressListItem = (AddressListItem) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on this
                // item's value. A field that is null on one side and set on the other makes the
                // items unequal.
                if (Intrinsics.areEqual(this.zip, addressListItem.zip) && Intrinsics.areEqual(this.country, addressListItem.country) && Intrinsics.areEqual(this.city, addressListItem.city) && Intrinsics.areEqual(this.coordinates, addressListItem.coordinates) && Intrinsics.areEqual(this.addressLine, addressListItem.addressLine) && Intrinsics.areEqual(this.state, addressListItem.state) && Intrinsics.areEqual(this.streetName, addressListItem.streetName) && Intrinsics.areEqual(this.primary, addressListItem.primary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.zip;
        int i2 = 0;
        // Each field's hash, 0 when null, is added to the running total before it is multiplied by
        // 31, and the last field, primary, is added with no multiply. With only zip set, the
        // result is zip's hash times 31^7, which wraps in int arithmetic. Equal items still get
        // equal hashes.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.country;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.city;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<Double> list = this.coordinates;
        int hashCode4 = (hashCode3 + (list != null ? list.hashCode() : 0)) * 31;
        String str4 = this.addressLine;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.state;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.streetName;
        int hashCode7 = (hashCode6 + (str6 != null ? str6.hashCode() : 0)) * 31;
        Boolean bool = this.primary;
        if (bool != null) {
            i2 = bool.hashCode();
        }
        return hashCode7 + i2;
    }

    @Override
    public String toString() {
        // Coordinates print through List.toString, so the text shows the values in bracket form.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AddressListItem(zip=");
        stringBuilder.append(this.zip);
        stringBuilder.append(", country=");
        stringBuilder.append(this.country);
        stringBuilder.append(", city=");
        stringBuilder.append(this.city);
        stringBuilder.append(", coordinates=");
        stringBuilder.append(this.coordinates);
        stringBuilder.append(", addressLine=");
        stringBuilder.append(this.addressLine);
        stringBuilder.append(", state=");
        stringBuilder.append(this.state);
        stringBuilder.append(", streetName=");
        stringBuilder.append(this.streetName);
        stringBuilder.append(", primary=");
        stringBuilder.append(this.primary);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
