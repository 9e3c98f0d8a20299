/*
 * Holds the account details returned by the server: three Boolean role flags, a nested UserProfile
 * and an untyped list under "tokenDetail". Every field is nullable and is read by Gson using the
 * keys in the annotations.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class UserDetailsResponse extends NetworkResponse implements Serializable {
    /**
     * The JSON key is "isStaff" while the accessors are getStaff and setStaff; a boxed Boolean
     * lets an absent key stay null instead of becoming false.
     */
    @SerializedName("isStaff")
    private Boolean isStaff;

    @SerializedName("isCitizen")
    private Boolean isCitizen;

    @SerializedName("userProfilePojo")
    private UserProfile userProfile;

    @SerializedName("isAdmin")
    private Boolean isAdmin;

    @Expose
    @SerializedName("tokenDetail")
    private ArrayList<Object> notificationTokenList;

    /**
     * Mask 31 covers all five bits, so every field starts null.
     */
    public UserDetailsResponse() {
        this(null, null, null, null, null, 31, null);
    }

    public final void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public final UserProfile getUserProfile() {
        return this.userProfile;
    }


    public final void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public final void setCitizen(Boolean citizen) {
        isCitizen = citizen;
    }

    public final Boolean getAdmin() {
        return isAdmin;
    }

    public final Boolean getCitizen() {
        return isCitizen;
    }

    public final Boolean getStaff() {
        return isStaff;
    }

    public final void setStaff(Boolean staff) {
        isStaff = staff;
    }
    public UserDetailsResponse(Boolean isStaff, Boolean isCitizen, UserProfile userProfile, Boolean isAdmin, ArrayList<Object> notificationTokenList) {
        this.isStaff = isStaff;
        this.isCitizen = isCitizen;
        this.userProfile = userProfile;
        this.isAdmin = isAdmin;
        this.notificationTokenList = notificationTokenList;
    }
    /**
     * Bits 1, 2, 4, 8 and 16 null isStaff, isCitizen, userProfile, isAdmin and the token list, in
     * that order.
     */
    public UserDetailsResponse(Boolean isStaff, Boolean isCitizen, UserProfile userProfile, Boolean isAdmin, ArrayList notificationTokenList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (Boolean)null : isStaff, (mask & 2) != 0 ? (Boolean)null : isCitizen, (mask & 4) != 0 ? (UserProfile)null : userProfile, (mask & 8) != 0 ? (Boolean)null : isAdmin, (mask & 16) != 0 ? (ArrayList)null : notificationTokenList);
    }
}
