/*
 * Gson reads the duration key as a raw string that is not parsed here, and getDuration returns
 * null when the key is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VideoContentDetails implements Serializable {
    @Expose
    @SerializedName("duration")
    private String duration;

    public final String getDuration() {
        return this.duration;
    }
}
