/*
 * Gson target whose resourceId key is parsed into a nested ChannelIdResource carrying the channel
 * id.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChannelSnippet implements Serializable {
    @Expose
    @SerializedName("resourceId")
    private ChannelIdResource youtubeChannelResourceId;
}
