/*
 * Carries the same token fields as TokenInfo plus two reserved strings and moves them through an
 * Android Parcel. Its layout uses Parcel.writeValue for the id and flags, which tags each value
 * with its type and handles null, so its parcels are not interchangeable with TokenInfo's. Write
 * and read order must match field for field.
 */
package com.ralvitia.networklib.db;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTokenInfo implements Parcelable {

    /**
     * Row key; boxed so a parcel can carry it as null.
     */
    private Long id;

    private String accessToken;
    private String refreshToken, crmId, scope, tokenType;
    private Boolean isSessionToken, isOtpRequired;
    /**
     * reservedOne and reservedTwo have no accessors and the constructor leaves them null; they are
     * only filled from and written to a parcel.
     */
    private String customInfo, email, mobile, reservedOne, reservedTwo;

    public UserTokenInfo(Long id, String accessToken, String refreshToken, String crmId, String scope, String tokenType, Boolean isSessionToken, String customInfo, Boolean isOtpRequired, String email, String mobile) {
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

    public UserTokenInfo() {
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

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Boolean getIsSessionToken() {
        return isSessionToken;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public Boolean getIsOtpRequired() {
        return isOtpRequired;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setIsSessionToken(Boolean isSessionToken) {
        this.isSessionToken = isSessionToken;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setIsOtpRequired(Boolean isOtpRequired) {
        this.isOtpRequired = isOtpRequired;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Zero: nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes; readValue returns null where a null was
     * written, so no marker bytes are needed.
     */
    protected UserTokenInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.crmId = in.readString();
        this.scope = in.readString();
        this.tokenType = in.readString();
        this.isSessionToken = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.customInfo = in.readString();
        this.isOtpRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.email = in.readString();
        this.mobile = in.readString();
        // The reserved strings come last, so they must stay last on the write side as well.
        this.reservedOne = in.readString();
        this.reservedTwo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, covering null without a separate flag.
        dest.writeValue(this.id);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeString(this.crmId);
        dest.writeString(this.scope);
        dest.writeString(this.tokenType);
        // The flags go through writeValue too, so null, true and false each survive a round trip.
        dest.writeValue(this.isSessionToken);
        dest.writeString(this.customInfo);
        dest.writeValue(this.isOtpRequired);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        // Written even when null; readString on the other side gives null back.
        dest.writeString(this.reservedOne);
        dest.writeString(this.reservedTwo);
    }

    /**
     * Static creator the platform finds by name to rebuild instances from a parcel; newArray gives
     * typed arrays.
     */
    public static final Parcelable.Creator<UserTokenInfo> CREATOR = new Parcelable.Creator<UserTokenInfo>() {
        @Override
        public UserTokenInfo createFromParcel(Parcel source) {
            return new UserTokenInfo(source);
        }

        @Override
        public UserTokenInfo[] newArray(int size) {
            return new UserTokenInfo[size];
        }
    };
}
