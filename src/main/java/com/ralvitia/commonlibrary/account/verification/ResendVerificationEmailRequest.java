/*
 * Gson body that asks the server to resend a verification email.
 */
package com.ralvitia.commonlibrary.account.verification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResendVerificationEmailRequest {
    @Expose(
            serialize = true,
            deserialize = true
    )
    @SerializedName(value = "userId")
    private String email;

    public ResendVerificationEmailRequest(String email) {
        this.email = email;
    }

    // Bit 1 of mask makes email fall back to null
    public ResendVerificationEmailRequest(String email, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : email);
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public ResendVerificationEmailRequest() {
        // Mask 1 makes email start null until setEmail fills it.
        this(null, 1, null);
    }
}
