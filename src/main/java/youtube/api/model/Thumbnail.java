/*
 * Gson reads a thumbnail's url key into the one field; getUrl returns an empty string if the key
 * is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Thumbnail {
    @Expose
    @SerializedName("url")
    private String url = "";

    public final String getUrl() {
        return this.url;
    }
}
