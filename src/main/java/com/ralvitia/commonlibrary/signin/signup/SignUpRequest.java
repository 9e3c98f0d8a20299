/*
 * Carries the sign-up body: credentials, contact details, auth type, social id and token, source,
 * and free-form extra details, each mapped to a JSON key by @SerializedName. It also keeps
 * signInAccountType, which SignUpViewModel reads back after a successful social sign-up to build
 * the session. Equality, hashing and toString cover all nine fields.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.commonlibrary.signin.signin.SignInType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequest {

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userPassword")
    private String userPassword;

    @Expose
    @SerializedName("userContact")
    private UserContact userContact;

    @Expose
    @SerializedName("citizenAuthType")
    private String citizenAuthType;

    /**
     * The Java name socialId is written under the JSON key "socialAuthId".
     */
    @SerializedName("socialAuthId")
    private String socialId;

    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    @Expose
    @SerializedName("source")
    private String source;

    /**
     * Typed as Object, so Gson writes whatever runtime value is passed here; for example, a Map
     * becomes a nested JSON object.
     */
    @SerializedName("additionalDetails")
    private final Object additionalDetails;

    /**
     * Has no JSON key annotation. SignUpViewModel.socialSignUp reads it after a 200 reply, and if
     * it is null, that method publishes a null session.
     */
    private SignInType signInAccountType;

    public SignUpRequest(String userName, String userPassword, UserContact userContact, String citizenAuthType, String socialId, String accessToken, String source, Object additionalDetails, SignInType signInAccountType) {
        this.userName = userName;
        this.userPassword = userPassword;
        this.userContact = userContact;
        this.citizenAuthType = citizenAuthType;
        this.socialId = socialId;
        this.accessToken = accessToken;
        this.source = source;
        this.additionalDetails = additionalDetails;
        this.signInAccountType = signInAccountType;
    }

    // Each set bit in mask replaces the matching argument with null
    public SignUpRequest(String userName, String userPassword, UserContact userContact, String citizenAuthType, String socialId, String accessToken, String source, Object additionalDetails, SignInType signInAccountType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 511 has bits 1 through 256 all set, so all nine arguments are replaced
        // with null. Mask 16 alone would drop only socialId. The marker argument is never read.
        this((mask & 1) != 0 ? null : userName, (mask & 2) != 0 ? null : userPassword, (mask & 4) != 0 ? null : userContact, (mask & 8) != 0 ? null : citizenAuthType, (mask & 16) != 0 ? null : socialId, (mask & 32) != 0 ? null : accessToken, (mask & 64) != 0 ? null : source, (mask & 128) != 0 ? null : additionalDetails, (mask & 256) != 0 ? null : signInAccountType);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final SignInType getSignInAccountType() {
        return this.signInAccountType;
    }

    public SignUpRequest() {
        // Produces a request with every field null.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SignUpRequest) {
                SignUpRequest signUpRequest = (SignUpRequest) o;
                // Compares all nine fields with null-aware Intrinsics.areEqual, and the first
                // mismatch stops the chain and returns false.
                if (Intrinsics.areEqual(this.userName, signUpRequest.userName) && Intrinsics.areEqual(this.userPassword, signUpRequest.userPassword) && Intrinsics.areEqual(this.userContact, signUpRequest.userContact) && Intrinsics.areEqual(this.citizenAuthType, signUpRequest.citizenAuthType) && Intrinsics.areEqual(this.socialId, signUpRequest.socialId) && Intrinsics.areEqual(this.accessToken, signUpRequest.accessToken) && Intrinsics.areEqual(this.source, signUpRequest.source) && Intrinsics.areEqual(this.additionalDetails, signUpRequest.additionalDetails) && Intrinsics.areEqual(this.signInAccountType, signUpRequest.signInAccountType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.userName;
        int i2 = 0;
        // Each field's hash, 0 when null, is added before the next multiply by 31. The last field,
        // signInAccountType, is added with no multiply. The local str is reused for several String
        // fields, so the fields are folded in constructor order. That keeps equal requests hashing
        // alike.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.userPassword;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        UserContact userContact = this.userContact;
        hashCode = (hashCode + (userContact != null ? userContact.hashCode() : 0)) * 31;
        str = this.citizenAuthType;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.socialId;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.accessToken;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.source;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Object obj = this.additionalDetails;
        hashCode = (hashCode + (obj != null ? obj.hashCode() : 0)) * 31;
        SignInType signInType = this.signInAccountType;
        hashCode += signInType != null ? signInType.hashCode() : 0;
        return hashCode + i2;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Fields appear in constructor order. The nested userContact contributes its own toString
        // text, which in turn includes each address.
        stringBuilder.append("SignUpRequest(userName=");
        stringBuilder.append(this.userName);
        stringBuilder.append(", userPassword=");
        stringBuilder.append(this.userPassword);
        stringBuilder.append(", userContact=");
        stringBuilder.append(this.userContact);
        stringBuilder.append(", citizenAuthType=");
        stringBuilder.append(this.citizenAuthType);
        stringBuilder.append(", socialId=");
        stringBuilder.append(this.socialId);
        stringBuilder.append(", accessToken=");
        stringBuilder.append(this.accessToken);
        stringBuilder.append(", source=");
        stringBuilder.append(this.source);
        stringBuilder.append(", additionalDetails=");
        stringBuilder.append(this.additionalDetails);
        stringBuilder.append(", signInAccountType=");
        stringBuilder.append(this.signInAccountType);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
