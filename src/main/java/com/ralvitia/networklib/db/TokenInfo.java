/*
 * Holds token strings, account identifiers and two flags, and flattens them into an Android Parcel
 * and back so they can be passed between components. writeToParcel and the Parcel constructor must
 * handle fields in the same order; CREATOR is what the platform calls to rebuild the object. The
 * nullable id and Boolean fields get a leading marker byte because Parcel has no null long or
 * boolean.
 */
package com.ralvitia.networklib.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {

    private Long id;
    private String accessToken, refreshToken, crmId, scope, tokenType;
    /**
     * Boxed so each can be null, which the parcel format keeps apart from false.
     */
    private Boolean isSessionToken, isOtpRequired;
    private String customInfo, email, mobile;

    public TokenInfo(Long id, String accessToken, String refreshToken, String crmId, String scope, String tokenType, Boolean isSessionToken, String customInfo, Boolean isOtpRequired, String email, String mobile) {
        this.id = id;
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

    public TokenInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected TokenInfo(Parcel in) {
        // Marker 0 means the id was null and no long follows; any other value means a long
        // follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        accessToken = in.readString();
        refreshToken = in.readString();
        crmId = in.readString();
        scope = in.readString();
        tokenType = in.readString();
        byte tmpIsSessionToken = in.readByte();
        // Marker 0 gives null, 1 gives true and any other value false. Example: false is written
        // as 2 and reads back as false since it is neither 0 nor 1.
        isSessionToken = tmpIsSessionToken == 0 ? null : tmpIsSessionToken == 1;
        customInfo = in.readString();
        byte tmpIsOtpRequired = in.readByte();
        isOtpRequired = tmpIsOtpRequired == 0 ? null : tmpIsOtpRequired == 1;
        email = in.readString();
        mobile = in.readString();
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getCrmId() {
        return crmId;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Boolean getIsSessionToken() {
        return isSessionToken;
    }

    public void setIsSessionToken(Boolean isSessionToken) {
        this.isSessionToken = isSessionToken;
    }

    /**
     * Zero: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for a null id, or 1 then the long, matching the read side.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(crmId);
        dest.writeString(scope);
        dest.writeString(tokenType);
        // Three states fit one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (isSessionToken == null ? 0 : isSessionToken ? 1 : 2));
        dest.writeString(customInfo);
        dest.writeByte((byte) (isOtpRequired == null ? 0 : isOtpRequired ? 1 : 2));
        dest.writeString(email);
        dest.writeString(mobile);
    }

    /**
     * Android looks this static field up by name to rebuild instances from a parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            return new TokenInfo(in);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };

    public Boolean getIsOtpRequired() {
        return isOtpRequired;
    }

    public void setIsOtpRequired(Boolean isOtpRequired) {
        this.isOtpRequired = isOtpRequired;
    }
}
