/*
 * A titled URL entry for a device profile's server list, written as "title" and "url".
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

public final class ServerUrl {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
