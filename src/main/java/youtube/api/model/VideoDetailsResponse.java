/*
 * Gson target for a video details reply; getItems returns the parsed items list, or null when the
 * key is missing.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VideoDetailsResponse {
    @Expose
    @SerializedName("items")
    private List<VideoDetails> youtubeVideoDetailsList;

    public final List<VideoDetails> getItems() {
        return this.youtubeVideoDetailsList;
    }
}
