/*
 * Carries the email for a password-recovery request; equality, the hash and the readable string
 * all depend on that one field.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordRequest {
  /**
   * Serialized under the JSON key userId rather than email; Expose matters when Gson excludes
   * unannotated fields.
   */
  @Expose
  @SerializedName("userId")
  private String email;

  public final void setEmail(String email) {
    this.email = email;
  }

  public ForgotPasswordRequest(String email) {
    this.email = email;
  }

  // Bit 0 of the mask means the email was omitted and defaults to null.
  public ForgotPasswordRequest(String email, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : email);
  }

  /**
   * Passes mask 1 so the email starts as null, to be filled in later with setEmail.
   */
  public ForgotPasswordRequest() {
    this((String)null, 1, (DefaultConstructorMarker)null);
  }

  /**
   * Two requests are equal when both emails are equal or both are null.
   */
  public boolean equals(Object other) {
    boolean result;
    if(this != other) {
      equal: {
        if(other instanceof ForgotPasswordRequest) {
          ForgotPasswordRequest otherRequest = (ForgotPasswordRequest)other;
          if(Intrinsics.areEqual(this.email, otherRequest.email)) {
            break equal;
          }
        }

        result = false;
        return result;
      }
    }

    result = true;
    return result;
  }

  public int hashCode() {
    String email = this.email;
    return email != null?email.hashCode():0;
  }

  public String toString() {
    return "ForgotPasswordRequest(email=" + this.email + ")";
  }
}
