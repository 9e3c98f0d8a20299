/*
 * Gson target for a channel list reply; getChannels returns the parsed items array, or null when
 * the JSON has no items key.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChannelListResponse {
    @Expose
    @SerializedName("items")
    private List<ChannelItem> youtubeChannelList;

    public final List<ChannelItem> getChannels() {
        return this.youtubeChannelList;
    }
}
