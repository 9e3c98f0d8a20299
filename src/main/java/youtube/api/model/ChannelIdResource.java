/*
 * Gson maps the JSON channelId key into the one field, which stays empty if the key is absent.
 */
package youtube.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChannelIdResource implements Serializable {
    @Expose
    @SerializedName("channelId")
    private String channelId = "";
}
