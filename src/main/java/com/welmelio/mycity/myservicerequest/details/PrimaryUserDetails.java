/*
 * Holds a user's first and last name, CRM id, email and contact text as five nullable strings read
 * from JSON keys of the same names. None of the fields has a getter, so outside code sees them
 * only through equals, hashCode and toString.
 */
package com.welmelio.mycity.myservicerequest.details;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryUserDetails {
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("crmId")
    private final String crmId;
    @SerializedName("emailId")
    private final String emailId;
    @SerializedName("userContact")
    private final String userContact;

    public PrimaryUserDetails(String firstName, String lastName, String crmId, String emailId, String userContact) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.crmId = crmId;
        this.emailId = emailId;
        this.userContact = userContact;
    }

    // Default-arguments constructor: each set bit in the mask replaces that argument with null.
    public PrimaryUserDetails(String firstName, String lastName, String crmId, String emailId, String userContact, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : firstName, (defaultsMask & 2) != 0 ? null : lastName, (defaultsMask & 4) != 0 ? null : crmId, (defaultsMask & 8) != 0 ? null : emailId, (defaultsMask & 0x10) != 0 ? null : userContact);
    }

    public PrimaryUserDetails() {
        // 31 is binary 11111, one bit per field, so every field starts null; in the mask
        // constructor bit 1 is firstName and bit 0x10 is userContact.
        this((String) null, (String) null, (String) null, (String) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrimaryUserDetails)) {
            return false;
        }
        PrimaryUserDetails other = (PrimaryUserDetails) o;
        // Strings compare by content and case-sensitively, and two nulls match, so two instances
        // built with the no-argument constructor are equal.
        return Intrinsics.areEqual((Object) firstName, (Object) other.firstName) && Intrinsics.areEqual((Object) lastName, (Object) other.lastName) && Intrinsics.areEqual((Object) crmId, (Object) other.crmId) && Intrinsics.areEqual((Object) emailId, (Object) other.emailId) && Intrinsics.areEqual((Object) userContact, (Object) other.userContact);
    }

    @Override
    public int hashCode() {
        // Folds the five strings with multiplier 31, counting null as 0: with only userContact set
        // the hash is userContact.hashCode(), and with only emailId set it is emailId.hashCode() *
        // 31.
        int result = (firstName != null ? firstName.hashCode() : 0) * 31;
        result = (result + (lastName != null ? lastName.hashCode() : 0)) * 31;
        result = (result + (crmId != null ? crmId.hashCode() : 0)) * 31;
        result = (result + (emailId != null ? emailId.hashCode() : 0)) * 31;
        return result + (userContact != null ? userContact.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints all five values as they are, including the email and contact text.
        return "PrimaryUserDetails(firstName=" + firstName + ", lastName=" + lastName + ", crmId=" + crmId + ", emailId=" + emailId + ", userContact=" + userContact + ")";
    }
}
