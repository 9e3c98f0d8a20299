/*
 * Gson target for a video list reply that is also a NetworkResponse; getVideos returns the items
 * array, or null when it is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;

public final class VideoListResponse extends NetworkResponse {
    @Expose
    @SerializedName("items")
    private List<VideoItem> youtubeVideoList;

    public final List<VideoItem> getVideos() {
        return this.youtubeVideoList;
    }
}
