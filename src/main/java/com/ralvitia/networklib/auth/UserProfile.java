/*
 * Holds a user profile parsed from JSON by Gson, with value-based equality. equals, hashCode and
 * toString cover all fourteen fields in the same declaration order, which keeps equal objects at
 * equal hashes. If a field is added, each of the three methods needs it as well. Fields that are
 * not in the JSON keep Java defaults: null for references and false for the two primitive
 * booleans.
 */
package com.ralvitia.networklib.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfile implements java.io.Serializable {
    @SerializedName(value = "firstName")
    private String firstName;

    @SerializedName(value = "lastName")
    private String lastName;

    @SerializedName(value = "middleName")
    private String middleName;

    @SerializedName(value = "aliasName")
    private String aliasName;

    /**
     * The JSON key "primaryEmailId" fills emailId. Serialization also writes the field back under
     * that key.
     */
    @SerializedName(value = "primaryEmailId")
    private String emailId;

    @SerializedName(value = "userId")
    private String userId;

    /**
     * displayGender and pnEnabled are primitives, so an absent key reads as false, not null. The
     * Boolean receiveEmergencyNotifications keeps null to mean absent.
     */
    @SerializedName(value = "displayGender")
    private boolean displayGender;

    @SerializedName(value = "receiveEmergencyNotifications")
    private Boolean receiveEmergencyNotifications;

    @SerializedName(value = "additionalDetails")
    private java.util.List<AdditionalDetailsItem> additionalDetails;

    @SerializedName(value = "userProfilePath")
    private String userProfilePath;

    @SerializedName(value = "mobile")
    private String mobile;

    @SerializedName(value = "pnEnabled")
    private boolean pnEnabled;

    @SerializedName(value = "userRole")
    private java.util.List<String> userRoles;

    /**
     * Gson builds this wildcard list from the declared element type Address2.
     */
    @SerializedName(value = "addressList")
    private java.util.List<? extends Address2> addressList;

    public final String getFirstName() { return firstName; }

    public final String getLastName() { return lastName; }

    public final String getEmailId() { return emailId; }

    public final String getUserId() { return userId; }

    public final Boolean getReceiveEmergencyNotifications() { return receiveEmergencyNotifications; }

    public final java.util.List<AdditionalDetailsItem> getAdditionalDetails() { return additionalDetails; }

    public final String getUserProfilePath() { return userProfilePath; }

    public final String getMobile() { return mobile; }

    public final boolean getPnEnabled() { return pnEnabled; }

    public final java.util.List<String> getUserRoles() { return userRoles; }

    /**
     * The wildcard list is returned without a copy, cast to List<Address2>.
     */
    public final java.util.List<Address2> getAddressList() { return (java.util.List<Address2>) addressList; }

    @Override
    public boolean equals(Object other) {
        boolean isEquals;
        // The same instance returns true at once, before any field is compared.
        if(this == other) {
            isEquals = true;
        } else if(other instanceof UserProfile) {
            UserProfile otherProfile = (UserProfile) other;
            // Intrinsics.areEqual is Kotlin's null-safe equality. Two nulls are equal, and a null
            // never equals a non-null value. Lists are compared with their own equals, which
            // depends on element order.
            isEquals =  Intrinsics.areEqual(this.firstName, otherProfile.firstName) &&
                    Intrinsics.areEqual(this.lastName, otherProfile.lastName) &&
                    Intrinsics.areEqual(this.middleName, otherProfile.middleName) &&
                    Intrinsics.areEqual(this.aliasName, otherProfile.aliasName) &&
                    Intrinsics.areEqual(this.emailId, otherProfile.emailId) &&
                    Intrinsics.areEqual(this.userId, otherProfile.userId) &&
                    this.displayGender == otherProfile.displayGender &&
                    Intrinsics.areEqual(this.receiveEmergencyNotifications, otherProfile.receiveEmergencyNotifications) &&
                    Intrinsics.areEqual(this.additionalDetails, otherProfile.additionalDetails) &&
                    Intrinsics.areEqual(this.userProfilePath, otherProfile.userProfilePath) &&
                    Intrinsics.areEqual(this.mobile, otherProfile.mobile) &&
                    this.pnEnabled == otherProfile.pnEnabled &&
                    Intrinsics.areEqual(this.userRoles, otherProfile.userRoles) &&
                    Intrinsics.areEqual(this.addressList, otherProfile.addressList);
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Each field adds one step of result*31 + fieldHash, with null counted as 0 and a boolean
        // as 1 or 0. The int arithmetic wraps silently on overflow.
        int result = this.firstName != null ? this.firstName.hashCode() : 0;
        result = result * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
        result = result * 31 + (this.middleName != null ? this.middleName.hashCode() : 0);
        result = result * 31 + (this.aliasName != null ? this.aliasName.hashCode() : 0);
        result = result * 31 + (this.emailId != null ? this.emailId.hashCode() : 0);
        result = result * 31 + (this.userId != null ? this.userId.hashCode() : 0);
        // Two fields are folded in this line, so the order still matches equals. With every
        // reference null and both booleans false the hash is 0. If only pnEnabled is true, the
        // step below gives (0*31+1)*31 = 31, and the addressList step then gives 31*31 = 961.
        result = (result * 31 + (this.displayGender ? 1 : 0)) * 31 + (this.receiveEmergencyNotifications != null ? this.receiveEmergencyNotifications.hashCode() : 0);
        result = result * 31 + (this.additionalDetails != null ? this.additionalDetails.hashCode() : 0);
        result = result * 31 + (this.userProfilePath != null ? this.userProfilePath.hashCode() : 0);
        result = result * 31 + (this.mobile != null ? this.mobile.hashCode() : 0);
        result = (result * 31 + (this.pnEnabled ? 1 : 0)) * 31 + (this.userRoles != null ? this.userRoles.hashCode() : 0);
        result = result * 31 + (this.addressList != null ? this.addressList.hashCode() : 0);
        return result;

    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and lists through their own toString.
        // Every field is included, among them emailId, mobile and userId.
        return "UserProfile(" +
                "firstName=" + this.firstName +
                ", lastName=" + this.lastName +
                ", middleName=" + this.middleName +
                ", aliasName=" + this.aliasName +
                ", emailId=" + this.emailId +
                ", userId=" + this.userId +
                ", displayGender=" + this.displayGender +
                ", receiveEmergencyNotifications=" + this.receiveEmergencyNotifications +
                ", additionalDetails=" + this.additionalDetails +
                ", userProfilePath=" + this.userProfilePath +
                ", mobile=" + this.mobile +
                ", pnEnabled=" + this.pnEnabled +
                ", userRoles=" + this.userRoles +
                ", addressList=" + this.addressList +
                ")";
    }
}
