/*
 * Immutable request body for creating a ticket, carrying a description, bug id, email id and app
 * id written under the annotated keys. It follows the same value-object pattern as Command:
 * nullable fields, mask-based defaults, and equals, hashCode and toString over all four fields.
 */
package app.support.ticket;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreateTicketRequest {
    @SerializedName(value = "description")
    private final String description;
    @SerializedName(value = "bugId")
    private final String bugId;
    @SerializedName(value = "emailId")
    private final String emailId;
    @SerializedName(value = "appId")
    private final String appId;

    public CreateTicketRequest(String description, String bugId, String emailId, String appId) {
        this.description = description;
        this.bugId = bugId;
        this.emailId = emailId;
        this.appId = appId;
    }

    // Kotlin default-arguments constructor: each set bit in mask replaces that argument with null.
    public CreateTicketRequest(String description, String bugId, String emailId, String appId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : description, (mask & 2) != 0 ? null : bugId,
                (mask & 4) != 0 ? null : emailId, (mask & 8) != 0 ? null : appId);
    }

    public CreateTicketRequest() {
        // Mask 15 sets bits 1, 2, 4 and 8, nulling all four arguments, so the result equals any
        // other all-null request.
        this((String) null, (String) null, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateTicketRequest) {
                CreateTicketRequest request = (CreateTicketRequest) other;
                // Fields are compared in declaration order with null-safe equality, and the first
                // mismatch short-circuits to false.
                if (Intrinsics.areEqual(this.description, request.description) && Intrinsics.areEqual(this.bugId, request.bugId) && Intrinsics.areEqual(this.emailId, request.emailId) && Intrinsics.areEqual(this.appId, request.appId)) {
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
        String value = this.description;
        // For fields a, b, c, d the result is ((h(a)*31+h(b))*31+h(c))*31+h(d), with null counting
        // as 0, so an all-null request hashes to 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.bugId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.emailId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.appId;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CreateTicketRequest(description=" + this.description + ", bugId=" + this.bugId + ", emailId=" + this.emailId + ", appId=" + this.appId + ")";
    }
}
