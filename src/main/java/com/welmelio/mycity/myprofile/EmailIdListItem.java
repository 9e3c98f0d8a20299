/*
 * Holds one email address of a profile and whether it is flagged primary, as an immutable
 * Gson-mapped value with field-wise equality and hashing.
 */
package com.welmelio.mycity.myprofile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailIdListItem {
    @SerializedName("emailId")
    private final String emailId;
    @SerializedName("primary")
    private final Boolean primary;

    public EmailIdListItem(String emailId, Boolean primary) {
        this.emailId = emailId;
        this.primary = primary;
    }

    // Every argument whose bit is set in mask is replaced by null
    public EmailIdListItem(String emailId, Boolean primary, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the address and bit 2 the flag. The marker argument is never read.
        this((mask & 1) != 0 ? null : emailId, (mask & 2) != 0 ? null : primary);
    }

    public EmailIdListItem() {
        // Mask 3 covers both bits, so both fields start null.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EmailIdListItem) {
                EmailIdListItem emailIdListItem = (EmailIdListItem) obj;
                // Two items match only when the address and the flag both match, with null equal
                // to null but not to false.
                if (Intrinsics.areEqual((Object) this.emailId, (Object) emailIdListItem.emailId) && Intrinsics.areEqual(this.primary, emailIdListItem.primary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String email = this.emailId;
        // An item with no address and primary true hashes to 0*31 + 1231, because Boolean.TRUE
        // hashes to 1231.
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        Boolean primaryValue = this.primary;
        return emailHash + (primaryValue != null ? primaryValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EmailIdListItem(emailId=" + this.emailId + ", primary=" + this.primary + ")";
    }
}
