/*
 * Gson reads the videoId key from a snippet's resourceId object; the value stays empty if the key
 * is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VideoIdData {
    @Expose
    @SerializedName("videoId")
    private String videoId = "";

    public final String getVideoId() {
        return this.videoId;
    }
}
