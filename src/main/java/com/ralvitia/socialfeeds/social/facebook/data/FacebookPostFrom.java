package com.ralvitia.socialfeeds.social.facebook.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "from" object of a Graph API post: who posted it.
 */
public final class FacebookPostFrom implements Serializable {
    @SerializedName("name")
    private String name;

    public final String getName() {
        return this.name;
    }
}
