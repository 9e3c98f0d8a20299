/*
 * Holds the title and message parsed from a notification's JSON data. Gson field names are fixed
 * by SerializedName, and equality compares both fields by value.
 */
package com.welmelio.mycity.mynotifications;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationMessageModel {

    public NotificationMessageModel(String title, String message) {
        this.title = title;
        this.message = message;
    }
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "message")
    private final String message;

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }


    /**
     * Delegates with mask 3 (bits 1 and 2 set), so both fields start as null; Gson can use this
     * no-argument constructor when building instances.
     */
    public NotificationMessageModel() {
        this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NotificationMessageModel) {
                NotificationMessageModel other = (NotificationMessageModel) o;
                if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.message, other.message)) {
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
        String value = this.title;
        // Null fields count as 0. For example, title null and message "a" give 0 * 31 + 97 = 97.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.message;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NotificationMessageModel(title=" + this.title + ", message=" + this.message + ")";
    }

    // Bits of mask select which arguments fall back to null.
    public NotificationMessageModel(String title, String message, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the title and replaces the message with null; the marker
        // argument is ignored.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message);
    }
}
