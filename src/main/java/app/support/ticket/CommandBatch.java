/*
 * Wraps a list of command requests under the JSON key "commands"; the setter stores the list
 * reference as given.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommandBatch {
    @SerializedName(value = "commands")
    private List<CommandRequest> commands;

    public final void setCommands(List<CommandRequest> commands) {
        this.commands = commands;
    }
}
