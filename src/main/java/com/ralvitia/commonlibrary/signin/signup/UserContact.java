/*
 * Groups a user's contact details (names, email, secondary phone and a list of AddressListItem) as
 * an immutable value that SignUpRequest nests under "userContact". Equality, hashing and toString
 * cover all five fields. For the address list they defer to List, and through it to
 * AddressListItem's own methods. Two contacts are therefore equal only when their address lists
 * match item by item, in the same order.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserContact {
    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("emailAddress")
    private final String emailAddress;

    /**
     * May be null or empty. Equality tells the two apart, since Intrinsics.areEqual finds a null
     * list unequal to an empty one.
     */
    @SerializedName("addressList")
    private final List<AddressListItem> addressList;

    @SerializedName("secondaryPhone")
    private final String secondaryPhone;

    public UserContact(String firstName, String lastName, String emailAddress, List<AddressListItem> addressList, String secondaryPhone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
        this.addressList = addressList;
        this.secondaryPhone = secondaryPhone;
    }

    // Each set bit in mask replaces the matching argument with null
    public UserContact(String firstName, String lastName, String emailAddress, List<AddressListItem> addressList, String secondaryPhone, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 31 has bits 1, 2, 4, 8 and 16 set, so all five fields become null. Mask 8
        // would null only addressList. The marker argument is never read.
        this((mask & 1) != 0 ? null : firstName, (mask & 2) != 0 ? null : lastName, (mask & 4) != 0 ? null : emailAddress, (mask & 8) != 0 ? null : addressList, (mask & 16) != 0 ? null : secondaryPhone);
    }

    public UserContact() {
        // Yields a contact with every field null, including the address list.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserContact) {
                UserContact userContact = (UserContact) o;
                // Each field is compared null-aware, and the address lists are compared element by
                // element through AddressListItem.equals.
                if (Intrinsics.areEqual(this.firstName, userContact.firstName) && Intrinsics.areEqual(this.lastName, userContact.lastName) && Intrinsics.areEqual(this.emailAddress, userContact.emailAddress) && Intrinsics.areEqual(this.addressList, userContact.addressList) && Intrinsics.areEqual(this.secondaryPhone, userContact.secondaryPhone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.firstName;
        // Example: with only firstName set to "A" (hash 65), 65 × 31 = 2015. Three more multiplies
        // give 65 × 31^4 = 60028865, and a null secondaryPhone adds 0, so the result is 60028865.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.lastName;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.emailAddress;
        hashCode = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<AddressListItem> list = this.addressList;
        hashCode = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        str3 = this.secondaryPhone;
        hashCode += (str3 != null ? str3.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // The address list prints each item through AddressListItem.toString inside the list's
        // brackets.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserContact(firstName=");
        stringBuilder.append(this.firstName);
        stringBuilder.append(", lastName=");
        stringBuilder.append(this.lastName);
        stringBuilder.append(", emailAddress=");
        stringBuilder.append(this.emailAddress);
        stringBuilder.append(", addressList=");
        stringBuilder.append(this.addressList);
        stringBuilder.append(", secondaryPhone=");
        stringBuilder.append(this.secondaryPhone);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
