/*
 * Carries request settings: app credentials, redirect and page URLs, page id, grant type, post
 * limit, a date pattern and a fallback text. Android can pass them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the nine strings in the same
 * order, since a Parcel stores no field names.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class FacebookRequestParameterData implements Parcelable {
    /**
     * Android looks for a public static field named CREATOR to rebuild the object from a Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    /**
     * These are the defaults for the date pattern and the fallback text, and both travel through
     * the parcel as its last two strings.
     */
    private String dateFormat = "MMM dd, yyyy hh:mm a";
    private String fallbackText = "N/A";
    private String appId;
    private String appSecret;
    private String redirectUrl;
    private String pageUrl;
    private String pageId;
    private String grantType;
    private String postLimit;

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

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getPageId() {
        return pageId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final String getGrantType() {
        return grantType;
    }

    public final void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public final String getPostLimit() {
        return postLimit;
    }

    public final void setPostLimit(String postLimit) {
        this.postLimit = postLimit;
    }

    public FacebookRequestParameterData(Parcel parcel) {
        // Runs the no-arg constructor first so the field initializers apply, then overwrites every
        // field in the order writeToParcel wrote them.
        this();
        appId = parcel.readString();
        appSecret = parcel.readString();
        redirectUrl = parcel.readString();
        pageUrl = parcel.readString();
        pageId = parcel.readString();
        grantType = parcel.readString();
        postLimit = parcel.readString();
        // String.valueOf turns a null read into the text "null", so these two never come back
        // null, unlike the seven fields above.
        dateFormat = String.valueOf(parcel.readString());
        fallbackText = String.valueOf(parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appId);
        parcel.writeString(appSecret);
        parcel.writeString(redirectUrl);
        parcel.writeString(pageUrl);
        parcel.writeString(pageId);
        parcel.writeString(grantType);
        parcel.writeString(postLimit);
        parcel.writeString(dateFormat);
        parcel.writeString(fallbackText);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator<FacebookRequestParameterData> {
        /**
         * The constructor is private, so the only instance is CREATOR.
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
