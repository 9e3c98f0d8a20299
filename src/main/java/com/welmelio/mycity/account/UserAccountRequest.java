/*
 * Carries a CRM id, sent under the "crmId" key, and a token; equality and hashing cover both
 * fields.
 */
package com.welmelio.mycity.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserAccountRequest {
    @SerializedName("crmId")
    private final String crmId;
    private String token;

    public UserAccountRequest(String crmId, String token) {
        this.crmId = crmId;
        this.token = token;
    }

    /**
     * Bit 1 nulls crmId and bit 2 nulls token; the view model passes mask 2 to build a request
     * that has a CRM id and no token.
     */
    public UserAccountRequest(String crmId, String token, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : crmId, (mask & 2) != 0 ? null : token);
    }

    public String toString() {
        return "UserAccountRequest(crmId=" + this.crmId + ", token=" + this.token + ")";
    }

    /**
     * Mask 3 yields a request with both fields null.
     */
    public UserAccountRequest() {
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UserAccountRequest) {
                UserAccountRequest request = (UserAccountRequest)other;
                if(Intrinsics.areEqual(this.crmId, request.crmId) && Intrinsics.areEqual(this.token, request.token)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String crmId = this.crmId;
        int crmIdHash = crmId != null?crmId.hashCode():0;
        String token = this.token;
        return crmIdHash * 31 + (token != null?token.hashCode():0);
    }
}
