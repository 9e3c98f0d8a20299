/*
 * Serializable user profile that Gson fills from JSON keys such as "primaryEmailId" and
 * "userRole", with value semantics: equals, hashCode and toString all cover the same twelve
 * fields. Every constructor ends in the twelve-argument one. The mask constructor first nulls the
 * arguments selected by its bits, and the no-arg constructor passes all twelve bits so every field
 * starts null. Only accountType has a setter; the other fields are read through getters.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserAccount implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("primaryEmailId")
    @Expose
    private String emailId;
    @SerializedName("mobile")
    @Expose
    private String phoneNumber;
    @SerializedName("userProfilePath")
    @Expose
    private String userProfilePath;
    @SerializedName("displayGender")
    @Expose
    private Boolean displayGender;
    @SerializedName("receiveEmergencyNotifications")
    @Expose
    private Boolean receiveEmergencyNotifications;
    @SerializedName("addressList")
    @Expose
    private List<AddressList> addressList = null;
    @SerializedName("userRole")
    @Expose
    private List<? extends UserRole> userRoles = null;
    @SerializedName("accountType")
    @Expose
    private String accountType = null;
    @SerializedName("pnEnabled")
    @Expose
    private Boolean isPushNotificationsEnable;

    /**
     * Stores each argument exactly as passed, with no null checks. The lists are kept by
     * reference, and the last parameter becomes isPushNotificationsEnable.
     */
    public UserAccount(String userId, String firstName, String lastName, String emailId, String phoneNumber, String userProfilePath, Boolean displayGender, Boolean receiveEmergencyNotifications, List<AddressList> addressList, List<? extends UserRole> userRoles, String accountType, Boolean bool) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailId = emailId;
        this.phoneNumber = phoneNumber;
        this.userProfilePath = userProfilePath;
        this.displayGender = displayGender;
        this.receiveEmergencyNotifications = receiveEmergencyNotifications;
        this.addressList = addressList;
        this.userRoles = userRoles;
        this.accountType = accountType;
        this.isPushNotificationsEnable = bool;
    }

    // Each set bit of mask replaces the matching argument with null.
    public UserAccount(String userId, String firstName, String lastName, String emailId, String phoneNumber, String userProfilePath, Boolean displayGender, Boolean receiveEmergencyNotifications, List addressList, List userRoles, String accountType, Boolean pushEnabled, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask, counting from 0 for userId, nulls the n-th argument. For example,
        // mask 6 (2 + 4) nulls firstName and lastName and keeps the rest, while 4095 (all twelve
        // bits) nulls everything. The marker argument is never read.
        this((mask & 1) != 0 ? null : userId, (mask & 2) != 0 ? null : firstName, (mask & 4) != 0 ? null : lastName, (mask & 8) != 0 ? null : emailId, (mask & 16) != 0 ? null : phoneNumber, (mask & 32) != 0 ? null : userProfilePath, (mask & 64) != 0 ? null : displayGender, (mask & 128) != 0 ? null : receiveEmergencyNotifications, (mask & 256) != 0 ? null : addressList, (mask & 512) != 0 ? null : userRoles, (mask & 1024) != 0 ? null : accountType, (mask & 2048) != 0 ? null : pushEnabled);
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final Boolean getReceiveEmergencyNotifications() {
        return this.receiveEmergencyNotifications;
    }

    public final List<AddressList> getAddressList() {
        return this.addressList;
    }

    public final List<UserRole> getUserRoles() {
        // An unchecked cast returns the stored list object itself under the plain List<UserRole>
        // type; no new list is built.
        return (List<UserRole>) this.userRoles;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final Boolean getIsPushNotificationsEnable() {
        return this.isPushNotificationsEnable;
    }

    public UserAccount() {
        // 4095 is 2^12 - 1, which sets all twelve mask bits, so each field is null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public boolean equals(Object obj) {
        // An identity match short-circuits before any field comparison.
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserAccount) {
            UserAccount userAccount = (UserAccount) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the two
            // lists compare element by element in order. Any field difference, or a
            // non-UserAccount argument, falls through to false.
            if (Intrinsics.areEqual((Object) this.userId, (Object) userAccount.userId) && Intrinsics.areEqual((Object) this.firstName, (Object) userAccount.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) userAccount.lastName) && Intrinsics.areEqual((Object) this.emailId, (Object) userAccount.emailId) && Intrinsics.areEqual((Object) this.phoneNumber, (Object) userAccount.phoneNumber) && Intrinsics.areEqual((Object) this.userProfilePath, (Object) userAccount.userProfilePath) && Intrinsics.areEqual(this.displayGender, userAccount.displayGender) && Intrinsics.areEqual(this.receiveEmergencyNotifications, userAccount.receiveEmergencyNotifications) && Intrinsics.areEqual(this.addressList, userAccount.addressList) && Intrinsics.areEqual(this.userRoles, userAccount.userRoles) && Intrinsics.areEqual((Object) this.accountType, (Object) userAccount.accountType) && Intrinsics.areEqual(this.isPushNotificationsEnable, userAccount.isPushNotificationsEnable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Every field is printed, with null shown as "null" and lists shown through their own
        // toString.
        return "UserAccount(userId=" + this.userId + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", emailId=" + this.emailId + ", phoneNumber=" + this.phoneNumber + ", userProfilePath=" + this.userProfilePath + ", displayGender=" + this.displayGender + ", receiveEmergencyNotifications=" + this.receiveEmergencyNotifications + ", addressList=" + this.addressList + ", userRoles=" + this.userRoles + ", accountType=" + this.accountType + ", isPushNotificationsEnable=" + this.isPushNotificationsEnable + ')';
    }

    @Override
    public int hashCode() {
        String userId = this.userId;
        // A polynomial hash with multiplier 31 in which a null field adds 0. It uses the same
        // fields as equals, so equal accounts get equal hashes.
        int hash = (userId != null ? userId.hashCode() : 0) * 31;
        String firstName = this.firstName;
        hash = (hash + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        hash = (hash + (lastName != null ? lastName.hashCode() : 0)) * 31;
        String emailId = this.emailId;
        hash = (hash + (emailId != null ? emailId.hashCode() : 0)) * 31;
        String phoneNumber = this.phoneNumber;
        hash = (hash + (phoneNumber != null ? phoneNumber.hashCode() : 0)) * 31;
        String userProfilePath = this.userProfilePath;
        hash = (hash + (userProfilePath != null ? userProfilePath.hashCode() : 0)) * 31;
        Boolean displayGender = this.displayGender;
        hash = (hash + (displayGender != null ? displayGender.hashCode() : 0)) * 31;
        Boolean receiveEmergencyNotifications = this.receiveEmergencyNotifications;
        hash = (hash + (receiveEmergencyNotifications != null ? receiveEmergencyNotifications.hashCode() : 0)) * 31;
        List<AddressList> list = this.addressList;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        List<? extends UserRole> roles = this.userRoles;
        hash = (hash + (roles != null ? roles.hashCode() : 0)) * 31;
        String accountType = this.accountType;
        hash = (hash + (accountType != null ? accountType.hashCode() : 0)) * 31;
        Boolean pushEnabled = this.isPushNotificationsEnable;
        // The final term is added without a further multiply. If only userId is set, the result is
        // userId.hashCode() * 31^11, wrapping on int overflow.
        return hash + (pushEnabled != null ? pushEnabled.hashCode() : 0);
    }
}
