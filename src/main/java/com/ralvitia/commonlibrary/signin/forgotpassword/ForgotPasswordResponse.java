/*
 * Response body of the recovery call: NetworkResponse supplies the status that the view model
 * checks, and this class adds one extra string.
 */
package com.ralvitia.commonlibrary.signin.forgotpassword;

import com.ralvitia.networklib.network.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordResponse extends NetworkResponse {
  private String extra;

  /**
   * Only extra is compared, so inherited state such as the status has no effect on equality or the
   * hash.
   */
  public boolean equals(Object other) {
    boolean result;
    if(this != other) {
      equal: {
        if(other instanceof ForgotPasswordResponse) {
          ForgotPasswordResponse otherResponse = (ForgotPasswordResponse)other;
          if(Intrinsics.areEqual(this.extra, otherResponse.extra)) {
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
    String extra = this.extra;
    return extra != null?extra.hashCode():0;
  }

  public String toString() {
    return "ForgotPasswordResponse(extra=" + this.extra + ")";
  }
}
