package com.ralvitia.socialfeeds.social.facebook.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class FacebookRequestParameterData implements Parcelable {
    /**
     * Android requires the Parcelable creator to be a public static field named CREATOR.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private String dateFormat = "MMM dd, yyyy hh:mm a";
    private String fallbackText = "N/A";
    private String appId;
    private String appSecret;
    private String redirectUrl;
    private String scope;
    private String dateFrom;
    private String dateTo;
    private String locale;

    public FacebookRequestParameterData() {}

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final String getDateFrom() {
        return dateFrom;
    }

    public final void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public final String getDateTo() {
        return dateTo;
    }

    public final void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public final String getLocale() {
        return locale;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because Parcel strings
     * carry no keys.
     */
    public FacebookRequestParameterData(Parcel parcel) {
        this();
        appId = parcel.readString();
        appSecret = parcel.readString();
        redirectUrl = parcel.readString();
        scope = parcel.readString();
        dateFrom = parcel.readString();
        dateTo = parcel.readString();
        locale = parcel.readString();
        // String.valueOf means these two fields are never null after unparceling; a written null
        // comes back as the text "null".
        dateFormat = String.valueOf(parcel.readString());
        fallbackText = String.valueOf(parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here is the contract with the Parcel constructor; add or reorder fields in
        // both places together.
        parcel.writeString(appId);
        parcel.writeString(appSecret);
        parcel.writeString(redirectUrl);
        parcel.writeString(scope);
        parcel.writeString(dateFrom);
        parcel.writeString(dateTo);
        parcel.writeString(locale);
        parcel.writeString(dateFormat);
        parcel.writeString(fallbackText);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<FacebookRequestParameterData> {
        /**
         * Private, so CREATOR is the only instance.
         */
        private ParcelCreator() {}

        @Override
        public FacebookRequestParameterData createFromParcel(Parcel parcel) {
            return new FacebookRequestParameterData(parcel);
        }

        @Override
        public FacebookRequestParameterData[] newArray(int size) {
            return new FacebookRequestParameterData[size];
        }
    }
}
