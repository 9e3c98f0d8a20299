/*
 * Wraps the single faqId value that Gson reads from a JSON object, with value-based equals,
 * hashCode and toString; the no-argument constructor leaves faqId null.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaqParameters {
    @SerializedName("faqId")
    private final String faqId;

    public FaqParameters(String faqId) {
        this.faqId = faqId;
    }

    // A set first bit in mask replaces faqId with null.
    public FaqParameters(String faqId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : faqId);
    }

    public FaqParameters() {
        // Mask 1 sets the only bit, so faqId is null.
        this((String)null, 1, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FaqParameters) {
                FaqParameters that = (FaqParameters)other;
                if (Intrinsics.areEqual(this.faqId, that.faqId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns faqId's String hash, or 0 when it is null, which keeps it consistent with equals;
     * FaqParameters("a") hashes to 97.
     */
    @Override
    public int hashCode() {
        String text = this.faqId;
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FaqParameters(faqId=" + this.faqId + ")";
    }
}
