/*
 * Gson body for a password change carrying user id, old and new password, each null by default.
 */
package com.welmelio.mycity.changepassword;

import com.google.gson.annotations.SerializedName;

data class ChangePasswordRequest(
    @SerializedName("userId") var userId: String? = null,
    @SerializedName("oldPassword") var oldPassword: String? = null,
    @SerializedName("newPassword") var newPassword: String? = null
)
