/*
 * Token response model that Gson fills from JSON keys and that can be written to and rebuilt from
 * an Android Parcel. Fields are fixed at construction except the session flag, which
 * setSessionToken changes and DatabaseTokenRepository sets before saving. writeToParcel and the
 * Parcel constructor must agree on the order of the ten fields. TokenMapperKt copies the same ten
 * fields to and from TokenInfo.
 */
package com.ralvitia.networklib.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

public class Token extends NetworkResponse implements Parcelable {

    @SerializedName("access_token") private String accessToken;
    @SerializedName("refresh_token") private String refreshToken;
    @SerializedName("crmId") private String crmId;
    @SerializedName("scope") private String scope;
    @SerializedName("token_type") private String tokenType;
    /**
     * Boxed so that a value missing from the JSON stays null instead of becoming false.
     */
    @SerializedName("session_token") private Boolean isSessionToken;
    @SerializedName("customInfo") private String customInfo;
    /**
     * The field is isOtpRequired but its JSON key is "isOtpRequire".
     */
    @SerializedName("isOtpRequire") private Boolean isOtpRequired;
    @SerializedName("email") private String email;
    @SerializedName("mobile") private String mobile;

    /**
     * Leaves every field null until Gson or a caller sets them.
     */
    public Token() {
    }

    public Token(String accessToken, String refreshToken, String crmId, String scope, String tokenType, Boolean isSessionToken, String customInfo, Boolean isOtpRequired, String email, String mobile) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.crmId = crmId;
        this.scope = scope;
        this.tokenType = tokenType;
        this.isSessionToken = isSessionToken;
        this.customInfo = customInfo;
        this.isOtpRequired = isOtpRequired;
        this.email = email;
        this.mobile = mobile;
    }

    /* Accessors */
    public final String getAccessToken() {
        return accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final String getCrmId() {
        return crmId;
    }

    public final String getScope() {
        return scope;
    }

    public final String getTokenType() {
        return tokenType;
    }

    /**
     * The only setter; DatabaseTokenRepository.saveToken calls it with true before storing.
     */
    public final void setSessionToken(Boolean sessionToken) {
        isSessionToken = sessionToken;
    }

    public final Boolean isSessionToken() {
        return isSessionToken;
    }

    public final String getCustomInfo() {
        return customInfo;
    }

    public final Boolean isOtpRequired() {
        return isOtpRequired;
    }

    public final String getEmail() {
        return email;
    }

    public final String getMobile() {
        return mobile;
    }

    /* Parcelable */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in Token(Parcel); adding or reordering a field
        // in only one place shifts every later field.
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeString(this.crmId);
        dest.writeString(this.scope);
        dest.writeString(this.tokenType);
        // writeValue records the value's type, so null, true and false all survive the round trip.
        dest.writeValue(this.isSessionToken);
        dest.writeString(this.customInfo);
        dest.writeValue(this.isOtpRequired);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public Token(Parcel in) {
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.crmId = in.readString();
        this.scope = in.readString();
        this.tokenType = in.readString();
        // Any value read back that is not a Boolean, including a written null, is stored as null.
        Object sessionValue = in.readValue(boolean.class.getClassLoader());
        this.isSessionToken = sessionValue instanceof Boolean ? (Boolean) sessionValue : null;
        this.customInfo = in.readString();
        Object otpValue = in.readValue(boolean.class.getClassLoader());
        this.isOtpRequired = otpValue instanceof Boolean ? (Boolean) otpValue : null;
        this.email = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Parcelable needs this to unmarshal a Token; it rebuilds one through the Parcel constructor.
     */
    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
