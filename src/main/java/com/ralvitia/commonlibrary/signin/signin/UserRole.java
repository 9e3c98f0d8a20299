/*
 * Roles a user can hold. Gson writes and reads them as "Citizen", "Admin" and "SuperAdmin" rather
 * than by constant name.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum UserRole {
    @SerializedName("Citizen")
    @Expose
    CITIZEN,

    @Expose
    @SerializedName("Admin")
    ADMIN,

    @Expose
    @SerializedName("SuperAdmin")
    SUPER_ADMIN;
}
