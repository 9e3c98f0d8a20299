/*
 * Gson target for one entry of a video details reply, combining snippet, content details and
 * statistics objects, each read from its own JSON key.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VideoDetails implements Serializable {
    @Expose
    @SerializedName("snippet")
    private VideoSnippet snippet;
    @Expose
    @SerializedName("contentDetails")
    private VideoContentDetails youtubeVideoContentDetails;
    @Expose
    @SerializedName("statistics")
    private VideoStatistics youtubeVideoStatistics;

    public final VideoSnippet getSnippet() {
        return this.snippet;
    }

    /**
     * Returns the contentDetails object, or null if the reply lacked that key.
     */
    public final VideoContentDetails getContentDetails() {
        return this.youtubeVideoContentDetails;
    }

    public final VideoStatistics getStatistics() {
        return this.youtubeVideoStatistics;
    }
}
