/*
 * Immutable pair of a command type and a command id read from JSON, with value equality, so two
 * commands holding the same strings compare and hash alike.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Command {
    @SerializedName(value = "commandType")
    private final String commandType;
    @SerializedName(value = "commandId")
    private final String commandId;

    public Command(String commandType, String commandId) {
        this.commandType = commandType;
        this.commandId = commandId;
    }

    // Kotlin default-arguments constructor: each set bit in mask replaces that argument with null.
    public Command(String commandType, String commandId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : commandType, (mask & 2) != 0 ? null : commandId);
    }

    public final String getCommandType() {
        return this.commandType;
    }

    public final String getCommandId() {
        return this.commandId;
    }

    /**
     * Mask 3 sets bits 1 and 2, so both fields start null; Gson can instantiate the class through
     * this no-argument constructor before filling fields.
     */
    public Command() {
        this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Command) {
                Command command = (Command) other;
                // Intrinsics.areEqual treats two nulls as equal, so two default-constructed
                // commands are equal to each other.
                if (Intrinsics.areEqual(this.commandType, command.commandType) && Intrinsics.areEqual(this.commandId, command.commandId)) {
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
        String value = this.commandType;
        // A null field hashes as 0, so both null gives 0*31+0 = 0; the first field is weighted by
        // 31, so swapping the two values usually changes the hash.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.commandId;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Commands(commandType=" + this.commandType + ", commandId=" + this.commandId + ")";
    }
}
