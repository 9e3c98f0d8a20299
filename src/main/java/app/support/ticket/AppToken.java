package app.support.ticket;

import com.google.gson.annotations.SerializedName;

/**
 * A token the app holds, by kind, in a device profile.
 */
public final class AppToken {
    @SerializedName("type")
    private final String type;
    @SerializedName("token")
    private final String token;

    public AppToken(String type, String token) {
        this.type = type;
        this.token = token;
    }
}
