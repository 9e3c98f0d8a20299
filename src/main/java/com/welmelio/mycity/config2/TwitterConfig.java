package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

/**
 * Twitter settings from the "Twitter" key of SocialConfig (API keys and the list to show); values
 * are null when their key is absent.
 */
public final class TwitterConfig {
    @SerializedName("consumerKey")
    private String consumerKey;

    @SerializedName("consumerSecret")
    private String consumerSecret;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("accessTokenSecret")
    private String accessTokenSecret;

    @SerializedName("screenName")
    private String screenName;

    @SerializedName("slug")
    private String slug;

    @SerializedName("listId")
    private String listId;

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSlug() {
        return slug;
    }

    public String getListId() {
        return listId;
    }
}
