package com.welmelio.mycity.config2;

import com.google.gson.annotations.SerializedName;

/**
 * YouTube settings from the "Youtube" key of SocialConfig (API key, channel and playlist); values
 * are null when their key is absent.
 */
public final class YoutubeConfig {
    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("playlistId")
    private String playlistId;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("userName")
    private String userName;

    public String getApiKey() {
        return apiKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUserName() {
        return userName;
    }
}
