/*
 * Gson target for one video list entry, pairing the id object, read as a VideoIdentifier, with the
 * snippet object, read as a VideoSnippet.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VideoItem {
    @Expose
    @SerializedName("id")
    private VideoIdentifier youtubeVideoID;
    @Expose
    @SerializedName("snippet")
    private VideoSnippet youtubeVideoSnippet;

    public final VideoIdentifier getId() {
        return this.youtubeVideoID;
    }

    public final VideoSnippet getSnippet() {
        return this.youtubeVideoSnippet;
    }
}
