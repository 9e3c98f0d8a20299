/*
 * Gson target for one channel entry: the id key becomes the string that getId returns, and the
 * snippet key becomes a nested ChannelSnippet.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChannelItem implements Serializable {
    @Expose
    @SerializedName("snippet")
    private ChannelSnippet youtubeChannelSnippet;
    @Expose
    @SerializedName("id")
    private String id = "";

    public final String getId() {
        return this.id;
    }
}
