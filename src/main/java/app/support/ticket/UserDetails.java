package app.support.ticket;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user in a device profile (the name kept by the auth layer).
 */
public final class UserDetails {
    @SerializedName("userName")
    private final String userName;

    public UserDetails(String userName) {
        this.userName = userName;
    }
}
