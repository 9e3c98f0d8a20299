/*
 * Immutable holder for a person's first and last name, crmId, contact number and email, filled by
 * Gson from the listed JSON keys and compared by value across all five fields.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class PrimaryUserDetails implements Serializable {

    /**
     * All fields are final and set only by the constructor; the serialized names match the Java
     * names.
     */
    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("crmId")
    private final String crmId;

    @SerializedName("contactNumber")
    private final String contactNumber;

    @SerializedName("emailId")
    private final String emailId;


    public PrimaryUserDetails(String firstName, String lastName, String crmId, String contactNumber, String emailId) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.crmId = crmId;
        this.contactNumber = contactNumber;
        this.emailId = emailId;
    }

    /**
     * Every field is null, which gives a hash code of 0 and makes this equal to any other all-null
     * instance.
     */
    public PrimaryUserDetails() {
        this(null, null, null, null, null);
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
        // Objects.equals treats two nulls as equal, so instances missing the same fields still
        // match.
        return Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(crmId, other.crmId)
                && Objects.equals(contactNumber, other.contactNumber)
                && Objects.equals(emailId, other.emailId);
    }

    @Override
    public int hashCode() {
        // Folds the five hashes from left to right, each step multiplying by 31 and adding the
        // next hash, or 0 for null; int overflow wraps silently.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = result * 31 + (lastName != null ? lastName.hashCode() : 0);
        result = result * 31 + (crmId != null ? crmId.hashCode() : 0);
        result = result * 31 + (contactNumber != null ? contactNumber.hashCode() : 0);
        result = result * 31 + (emailId != null ? emailId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PrimaryUserDetails(firstName=" + firstName + ", lastName=" + lastName + ", crmId=" + crmId
                + ", contactNumber=" + contactNumber + ", emailId=" + emailId + ")";
    }

}
