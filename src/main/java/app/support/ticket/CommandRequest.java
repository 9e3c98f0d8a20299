/*
 * Pairs a command id with the device profile sent as its "data" payload; both are set through
 * setters and written under those keys.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

public final class CommandRequest {
    @SerializedName("data")
    private DeviceProfile data;
    @SerializedName("commandId")
    private String commandId;

    public final void setData(DeviceProfile deviceProfile) {
        this.data = deviceProfile;
    }

    public final void setCommandId(String value) {
        this.commandId = value;
    }
}
