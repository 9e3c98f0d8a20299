/*
 * Gson response model for a user that extends NetworkResponse and binds JSON keys onto renamed
 * fields, for example "userProfilePojo" onto userAccount. Only isAdmin and userAccount have
 * getters here.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.Expose;
import com.ralvitia.networklib.network.NetworkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignInUser extends NetworkResponse {
    
    @SerializedName("isAdmin")
    @Expose
   private Boolean isAdmin;

    /**
     * The JSON key "tokenDetail" fills this list; its elements are untyped Objects, so whatever
     * shape Gson builds for each entry is kept as is.
     */
    @SerializedName("tokenDetail")
    @Expose
    private ArrayList<Object> notificationTokenList;

    @SerializedName("mobile")
    @Expose
    private String phoneNumber;

    @SerializedName("userProfilePojo")
    @Expose
    private UserAccount userAccount;

    public final UserAccount getUserAccount() {
        return this.userAccount;
    }

    public final Boolean getIsAdmin() {
        return this.isAdmin;
    }

}
