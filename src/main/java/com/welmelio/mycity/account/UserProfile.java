/*
 * Describes one user as Gson reads it: name, email, ids, two notification flags, role names,
 * addresses, and additionalDetails items that lead through Information down to a DepartmentDetail.
 * Eight fields have setters, while displayGender, additionalDetails, userProfilePath and mobile
 * are fixed by the constructor. equals and hashCode cover all twelve fields, and the list fields
 * compare their elements with each element's own equals. For Address2, which declares no equals,
 * that comparison is by identity.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfile implements java.io.Serializable {
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * Read from the key "primaryEmailId" but exposed as emailId.
     */
    @SerializedName("primaryEmailId")
    private String emailId;
    @SerializedName("userId")
    private String userId;
    /**
     * A primitive boolean, so a missing key leaves false and cannot be told apart from an explicit
     * false.
     */
    @SerializedName("displayGender")
    private final boolean displayGender;
    /**
     * A boxed Boolean, unlike displayGender and pnEnabled, so it stays null when the key is
     * absent.
     */
    @SerializedName("receiveEmergencyNotifications")
    private Boolean receiveEmergencyNotifications;
    @SerializedName("additionalDetails")
    private final List<AdditionalDetailsItem> additionalDetails;
    @SerializedName("userProfilePath")
    private final String userProfilePath;
    @SerializedName("mobile")
    private final String mobile;
    @SerializedName("pnEnabled")
    private boolean pnEnabled;
    /**
     * The JSON key is the singular "userRole", while the field holds a list of role strings.
     */
    @SerializedName("userRole")
    private List<String> userRoles;
    /**
     * Declared with "? extends Address2" so that a list of any Address2 subtype can be stored.
     */
    @SerializedName("addressList")
    private List<? extends Address2> addressList;

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setReceiveEmergencyNotifications(Boolean receiveEmergencyNotifications) {
        this.receiveEmergencyNotifications = receiveEmergencyNotifications;
    }

    public final Boolean getReceiveEmergencyNotifications() {
        return this.receiveEmergencyNotifications;
    }

    public final List<AdditionalDetailsItem> getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final String getUserProfilePath() {
        return this.userProfilePath;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setPnEnabled(boolean pnEnabled) {
        this.pnEnabled = pnEnabled;
    }

    public final boolean isPnEnabled() {
        return this.pnEnabled;
    }

    public final void setUserRoles(List<String> userRoles) {
        this.userRoles = userRoles;
    }

    public final List<String> getUserRoles() {
        return this.userRoles;
    }

    public final void setAddressList(List<? extends Address2> addressList) {
        this.addressList = addressList;
    }

    /**
     * Casts the wildcard list to List<Address2> and returns the same list object, so changes made
     * through it show up in this profile.
     */
    public final List<Address2> getAddressList() {
        return (List<Address2>) this.addressList;
    }

    public String toString() {
        return "UserProfile(firstName=" + this.firstName + ", lastName=" + this.lastName + ", emailId=" + this.emailId + ", userId=" + this.userId + ", displayGender=" + this.displayGender + ", receiveEmergencyNotifications=" + this.receiveEmergencyNotifications + ", additionalDetails=" + this.additionalDetails + ", userProfilePath=" + this.userProfilePath + ", mobile=" + this.mobile + ", pnEnabled=" + this.pnEnabled + ", userRoles=" + this.userRoles + ", addressList=" + this.addressList + ")";
    }

    public UserProfile(String _firstName, String _lastName, String _emailId, String _userId, boolean _displayGender, Boolean _receiveEmergencyNotifications, List<AdditionalDetailsItem> _additionalDetails, String _userProfilePath, String _mobile, boolean _pnEnabled, List<String> _userRoles, List<? extends Address2> _addresses) {
        this.firstName = _firstName;
        this.lastName = _lastName;
        this.emailId = _emailId;
        this.userId = _userId;
        this.displayGender = _displayGender;
        this.receiveEmergencyNotifications = _receiveEmergencyNotifications;
        this.additionalDetails = _additionalDetails;
        this.userProfilePath = _userProfilePath;
        this.mobile = _mobile;
        this.pnEnabled = _pnEnabled;
        this.userRoles = _userRoles;
        this.addressList = _addresses;
    }

    /**
     * The twelve mask bits follow parameter order, from 1 for firstName to 2048 for the address
     * list. A set bit replaces that argument with null, or with false for the two booleans at 16
     * and 512. For example, mask 513 clears firstName and pnEnabled.
     */
    public UserProfile(String _firstName, String _lastName, String _emailId, String _userId, boolean _displayGender, Boolean _receiveEmergencyNotifications, List _additionalDetails, String _userProfilePath, String _mobile, boolean _pnEnabled, List _userRoles, List _addresses, int mask, DefaultConstructorMarker _unused) {
        this((mask & 1) != 0?(String)null:_firstName, (mask & 2) != 0?(String)null:_lastName, (mask & 4) != 0?(String)null:_emailId, (mask & 8) != 0?(String)null:_userId, (mask & 16) != 0?false:_displayGender, (mask & 32) != 0?(Boolean)null:_receiveEmergencyNotifications, (mask & 64) != 0?(List)null:_additionalDetails, (mask & 128) != 0?(String)null:_userProfilePath, (mask & 256) != 0?(String)null:_mobile, (mask & 512) != 0?false:_pnEnabled, (mask & 1024) != 0?(List)null:_userRoles, (mask & 2048) != 0?(List)null:_addresses);
    }

    public UserProfile() {
        // 4095 sets all twelve bits, so every reference field starts null and both booleans start
        // false.
        this((String)null, (String)null, (String)null, (String)null, false, (Boolean)null, (List)null, (String)null, (String)null, false, (List)null, (List)null, 4095, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UserProfile) {
                UserProfile profile = (UserProfile)other;
                // The two booleans are compared with ==, and every other field goes through the
                // null-safe areEqual, so two nulls match.
                if(Intrinsics.areEqual(this.firstName, profile.firstName) && Intrinsics.areEqual(this.lastName, profile.lastName) && Intrinsics.areEqual(this.emailId, profile.emailId) && Intrinsics.areEqual(this.userId, profile.userId) && this.displayGender == profile.displayGender && Intrinsics.areEqual(this.receiveEmergencyNotifications, profile.receiveEmergencyNotifications) && Intrinsics.areEqual(this.additionalDetails, profile.additionalDetails) && Intrinsics.areEqual(this.userProfilePath, profile.userProfilePath) && Intrinsics.areEqual(this.mobile, profile.mobile) && this.pnEnabled == profile.pnEnabled && Intrinsics.areEqual(this.userRoles, profile.userRoles) && Intrinsics.areEqual(this.addressList, profile.addressList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each field adds its hash (0 for null, and 1 or 0 for a boolean), and the running total is
     * multiplied by 31 after every field except the last. With only displayGender true, the 1 is
     * multiplied by 31 seven times, giving 31^7 = 27512614111, which wraps in int arithmetic to
     * 1742810335.
     */
    public int hashCode() {
        String firstName = this.firstName;
        int result = (firstName != null?firstName.hashCode():0) * 31;
        String lastName = this.lastName;
        result = (result + (lastName != null?lastName.hashCode():0)) * 31;
        String emailId = this.emailId;
        result = (result + (emailId != null?emailId.hashCode():0)) * 31;
        String userId = this.userId;
        result = (result + (userId != null?userId.hashCode():0)) * 31;
        // Booleans add 1 for true and 0 for false rather than calling Boolean.hashCode.
        result = (result + (this.displayGender?1:0)) * 31;
        Boolean receiveEmergencyNotifications = this.receiveEmergencyNotifications;
        result = (result + (receiveEmergencyNotifications != null?receiveEmergencyNotifications.hashCode():0)) * 31;
        List<AdditionalDetailsItem> additionalDetails = this.additionalDetails;
        result = (result + (additionalDetails != null?additionalDetails.hashCode():0)) * 31;
        String userProfilePath = this.userProfilePath;
        result = (result + (userProfilePath != null?userProfilePath.hashCode():0)) * 31;
        String mobile = this.mobile;
        result = (result + (mobile != null?mobile.hashCode():0)) * 31;
        result = (result + (this.pnEnabled?1:0)) * 31;
        List<String> userRoles = this.userRoles;
        result = (result + (userRoles != null?userRoles.hashCode():0)) * 31;
        List<? extends Address2> addressList = this.addressList;
        return result + (addressList != null?addressList.hashCode():0);
    }
}
