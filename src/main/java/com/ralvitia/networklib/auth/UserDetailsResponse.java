/*
 * Holds a user-details response parsed by Gson, made of three role flags, a nested UserProfile and
 * a list of tokens. Each field maps to a JSON key through @SerializedName, and some keys differ
 * from the field names. The class extends NetworkResponse and is Serializable. Its two extra
 * constructors let callers leave out any argument, which is then set to null.
 */
package com.ralvitia.networklib.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class UserDetailsResponse extends com.ralvitia.networklib.network.NetworkResponse implements Serializable {
    @Expose
    @SerializedName(value = "tokenDetail")
    private java.util.ArrayList<Object> notificationTokenList;

    @SerializedName(value = "isStaff")
    private Boolean isStaff;

    public final Boolean getIsStaff() { return isStaff; }

    @SerializedName(value = "isCitizen")
    private Boolean isCitizen;

    public final Boolean getIsCitizen() { return isCitizen; }

    /**
     * The JSON key "userProfilePojo" maps to userProfile.
     */
    @SerializedName(value = "userProfilePojo")
    private UserProfile userProfile;

    public final UserProfile getUserProfile() { return userProfile; }

    @SerializedName(value = "isAdmin")
    private Boolean isAdmin;

    public final Boolean getIsAdmin() { return isAdmin; }

    public UserDetailsResponse(Boolean isStaff, Boolean isCitizen, UserProfile userProfile, Boolean isAdmin, java.util.ArrayList<Object> notificationTokenList) {
        this.isStaff = isStaff;
        this.isCitizen = isCitizen;
        this.userProfile = userProfile;
        this.isAdmin = isAdmin;
        this.notificationTokenList = notificationTokenList;
    }

    public UserDetailsResponse() {
        // The mask 31 is binary 11111, so all five bits are set and every field becomes null.
        this(null, null, null, null, null, 31, null);
    }



    // Default-arguments constructor: each set bit in mask replaces the matching argument with null
    public UserDetailsResponse(Boolean isStaff, Boolean isCitizen, UserProfile userProfile, Boolean isAdmin, java.util.ArrayList notificationTokenList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 covers isStaff, 2 isCitizen, 4 userProfile, 8 isAdmin and 16 the token list. For
        // example, mask 5 nulls isStaff and userProfile and keeps the other three arguments. The
        // marker argument is ignored.
        this((mask & 1) != 0 ? null : isStaff, (mask & 2) != 0 ? null : isCitizen, (mask & 4) != 0 ? null : userProfile, (mask & 8) != 0 ? null : isAdmin, (mask & 16) != 0 ? null : notificationTokenList);

    }
}
