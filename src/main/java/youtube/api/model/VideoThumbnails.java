/*
 * Gson target that keeps a single Thumbnail out of a thumbnails object.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VideoThumbnails implements Serializable {
    @Expose
    @SerializedName(alternate = {"medium", "high"}, value = "default")
    private Thumbnail thumbnails;

    public final Thumbnail getThumbnails() {
        return this.thumbnails;
    }
}
