/*
 * Gson reads the viewCount key into a string field without converting it to a number, and
 * getViewCount returns null if the key is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VideoStatistics implements Serializable {
    @Expose
    @SerializedName("viewCount")
    private String viewCount;

    public final String getViewCount() {
        return this.viewCount;
    }
}
