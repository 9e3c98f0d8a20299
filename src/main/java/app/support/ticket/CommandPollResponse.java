package app.support.ticket;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;

/**
 * Answer of a ticket command poll: whether service logs are on for this ticket and the commands
 * the support side asks for (same fields as CreateTicketResponse).
 */
public final class CommandPollResponse extends NetworkResponse {
    @SerializedName(value = "servicelogEnabled")
    private Boolean serviceLogEnabled;
    @SerializedName(value = "commands")
    private List<Command> commands;

    public final Boolean getServiceLogEnabled() {
        return serviceLogEnabled;
    }

    public final List<Command> getCommands() {
        return commands;
    }
}
