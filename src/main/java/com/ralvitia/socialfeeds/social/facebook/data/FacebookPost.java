/*
 * Holds one post that Gson reads from a feed's data array: the author object, the text fields, the
 * creation time, the id and the picture URL.
 */
package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FacebookPost {
    /**
     * The String fields start as empty strings, so a post whose JSON lacks a key yields "" from
     * its getter instead of null; facebookPostFrom has no default and stays null when from is
     * absent.
     */
    @Expose
    @SerializedName("from")
    private FacebookPostFrom facebookPostFrom;
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("created_time")
    private String createdDate = "";
    @Expose
    @SerializedName("id")
    private String postId = "";
    @Expose
    @SerializedName("picture")
    private String pictureUrl = "";

    public final String getMessage() {
        return message;
    }

    public final String getDescription() {
        return description;
    }

    public final FacebookPostFrom getFacebookPostFrom() {
        return facebookPostFrom;
    }

    public final String getCreatedDate() {
        return createdDate;
    }

    public final String getPostId() {
        return postId;
    }

    public final String getPictureUrl() {
        return pictureUrl;
    }
}
