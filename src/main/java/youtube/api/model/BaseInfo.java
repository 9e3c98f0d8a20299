/*
 * Holds a channel id, channel title and description as mutable strings, which ChannelInfo,
 * ExtraInfo, PlaylistInfo and SearchOptions inherit through final accessors.
 */
package youtube.api.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    /**
     * Starts empty rather than null, but the setters store whatever they get, null included.
     */
    private String channelId = "";
    private String channelTitle = "";
    private String description = "";

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String cid) {
        this.channelId = cid;
    }

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
