/*
 * Request body for an app sign-in, with Gson keys userPassword, userType and userName; equals,
 * hashCode and toString cover these three fields in that order.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SignInRequest {

    @SerializedName("userPassword")
    private final String userPassword;

    /**
     * Has no getter, so it is read only through Gson, equals, hashCode and toString.
     */
    @SerializedName("userType")
    private final UserRole userType;

    @SerializedName("userName")
    private final String userName;

    public final String getUserPassword() {
        return this.userPassword;
    }
    public final String getUserName() {

        return this.userName;
    }

    public SignInRequest(String userPassword,
                         UserRole userType,
                         String userName) {

        super(); this.userPassword = userPassword;
        this.userType = userType;
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SignInRequest) {
                SignInRequest other = (SignInRequest)o;
                if (Intrinsics.areEqual(this.userPassword, other.userPassword) && Intrinsics.areEqual(this.userType, other.userType) && Intrinsics.areEqual(this.userName, other.userName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // 31-based fold with null counted as 0. For userPassword "a" (97), a null userType and
        // userName "b" (98): 97·31 = 3007, 3007·31 = 93217, plus 98 gives 93315.
        String text = this.userPassword;
        int lastHash = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        UserRole role = this.userType;
        int sum = (role != null ? role.hashCode() : 0) + result;
        result = 31 * sum;
        text = this.userName;
        if (text != null) {
            lastHash = text.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        // The output includes the password as plain text.
        return "SignInRequest(userPassword=" + this.userPassword + ", userType=" + this.userType + ", userName=" + this.userName + ")";
    }
}
