/*
 * Request body for social sign-in, holding the provider account type, its access token and the
 * source under the Gson keys citizenAuthType, accessToken and source, plus a local
 * signInAccountType. The mask constructor fills omitted arguments with null, and the no-argument
 * constructor uses it to start fully null. equals, hashCode and toString cover all four fields.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.commonlibrary.socialsignin.SignUpType;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SocialSignInRequest implements Serializable {

    @Expose
    @SerializedName("citizenAuthType")
    private SignUpType accountType;

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    @Expose
    @SerializedName("source")
    private String sourceAccount;

    private SignInType signInAccountType;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getSourceAccount() {
        return this.sourceAccount;
    }


    public final SignInType getSignInAccountType() {
        return this.signInAccountType;
    }

    public SocialSignInRequest(SignUpType accountType,String accessToken,String source,SignInType signInAccountType)
    {
        super();
        this.accountType = accountType;
        this.accessToken = accessToken;
        this.sourceAccount = source;
        this.signInAccountType = signInAccountType;
    }



    // Default-argument constructor: each set bit in mask replaces that argument with null.
    public SocialSignInRequest(SignUpType accountType, String accessToken, String source, SignInType signInAccountType, int mask, DefaultConstructorMarker marker)
    {
        // Mask values 1, 2, 4 and 8 cover accountType, accessToken, source and signInAccountType
        // in turn; for example mask 2 alone nulls only the token.
        this((mask & 1) != 0 ? null : accountType, (mask & 2) != 0 ? null : accessToken,
                (mask & 4) != 0 ? null : source, (mask & 8) != 0 ? null : signInAccountType);
    }

    public SocialSignInRequest()
    {
        // 15 sets all four bits, so every field starts as null.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SocialSignInRequest) {
                SocialSignInRequest other = (SocialSignInRequest)o;
                if (Intrinsics.areEqual(this.accountType, other.accountType) && Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.sourceAccount, other.sourceAccount) && Intrinsics.areEqual(this.signInAccountType, other.signInAccountType)) {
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
        // 31-based fold, null counted as 0. With only accessToken "a" (hash 97) set: 0·31 = 0,
        // plus 97 is 97, times 31 is 3007, plus 0 and times 31 is 93217, plus 0 for
        // signInAccountType.
        SignUpType type = this.accountType;
        int lastHash = 0;
        int result = (type != null ? type.hashCode() : 0) * 31;
        String text = this.accessToken;
        result = (text != null ? text.hashCode() : 0) + result;
        result *= 31;
        text = this.sourceAccount;
        result = (text != null ? text.hashCode() : 0) + result;
        result *= 31;
        SignInType signInType = this.signInAccountType;
        if (signInType != null) {
            lastHash = signInType.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        return "SocialSignInRequest(accountType=" + this.accountType + ", accessToken=" + this.accessToken + ", sourceAccount=" + this.sourceAccount + ", signInAccountType=" + this.signInAccountType + ")";
    }
}
