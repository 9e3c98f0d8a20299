/*
 * Gson target for a video snippet, used by both VideoItem and VideoDetails, that maps the
 * publishedAt, title, channelTitle, description, thumbnails and resourceId keys into fields.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VideoSnippet implements Serializable {
    @Expose
    @SerializedName("publishedAt")
    private String publishedAt;
    @Expose
    @SerializedName("title")
    private String videoTitle;
    /**
     * The JSON channelTitle key lands in authorName, which getChannelTitle returns.
     */
    @Expose
    @SerializedName("channelTitle")
    private String authorName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("thumbnails")
    private VideoThumbnails videoThumbnail;
    @Expose
    @SerializedName("resourceId")
    private VideoIdData resourceId;

    /**
     * Returned as the raw JSON string, with no date parsing done here.
     */
    public final String getPublishedAt() {
        return this.publishedAt;
    }

    public final String getTitle() {
        return this.videoTitle;
    }

    public final String getChannelTitle() {
        return this.authorName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final VideoThumbnails getThumbnails() {
        return this.videoThumbnail;
    }

    /**
     * Holds the nested videoId of a resourceId object, or null if the snippet has none.
     */
    public final VideoIdData getResourceId() {
        return this.resourceId;
    }
}
