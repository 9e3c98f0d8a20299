/*
 * Server reply to ticket creation, extending NetworkResponse with a ticket number, a service-log
 * flag and a list of commands. The fields are final and exposed only through getters, while the
 * annotated keys map them from the JSON. The flag is a boxed Boolean, so callers must handle null
 * as well as true and false.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateTicketResponse extends NetworkResponse {
    @SerializedName(value = "ticketNumber")
    private final String ticketNumber;
    /**
     * The JSON key is the lowercase "servicelogEnabled", unlike the Java field name; only this
     * annotation maps the two.
     */
    @SerializedName(value = "servicelogEnabled")
    private final Boolean serviceLogEnabled;
    @SerializedName(value = "commands")
    private final List<Command> commands;

    public CreateTicketResponse(String ticketNumber, Boolean serviceLogEnabled, List<Command> commands) {
        this.ticketNumber = ticketNumber;
        this.serviceLogEnabled = serviceLogEnabled;
        this.commands = commands;
    }

    // Kotlin default-arguments constructor: each set bit in mask replaces that argument with null.
    public CreateTicketResponse(String ticketNumber, Boolean serviceLogEnabled, List commands, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : ticketNumber, (mask & 2) != 0 ? null : serviceLogEnabled,
                (mask & 4) != 0 ? null : (List<Command>) commands);
    }

    public final String getTicketNumber() {
        return this.ticketNumber;
    }

    public final Boolean getServiceLogEnabled() {
        return this.serviceLogEnabled;
    }

    public final List<Command> getCommands() {
        return this.commands;
    }

    public CreateTicketResponse() {
        // Mask 7 nulls all three arguments, giving a response with a null ticket number, flag and
        // command list.
        this((String) null, (Boolean) null, (List) null, 7, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateTicketResponse) {
                CreateTicketResponse response = (CreateTicketResponse) other;
                // The command lists are compared with List.equals, so element order matters and
                // each Command is compared by value.
                if (Intrinsics.areEqual(this.ticketNumber, response.ticketNumber) && Intrinsics.areEqual(this.serviceLogEnabled, response.serviceLogEnabled) && Intrinsics.areEqual(this.commands, response.commands)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String ticketNumber = this.ticketNumber;
        // This is the same 31-based fold as the other value classes, so all-null fields give 0;
        // the list's hash depends on each Command.hashCode.
        int result = (ticketNumber != null ? ticketNumber.hashCode() : 0) * 31;
        Boolean serviceLogEnabled = this.serviceLogEnabled;
        result = (result + (serviceLogEnabled != null ? serviceLogEnabled.hashCode() : 0)) * 31;
        List<Command> commands = this.commands;
        return result + (commands != null ? commands.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CreateTicketResponse(ticketNumber=" + this.ticketNumber + ", serviceLogEnabled=" + this.serviceLogEnabled + ", commands=" + this.commands + ")";
    }
}
