/*
 * Holds the two tokens sent on logout. Gson serialises them under the names "notiToken" and
 * "token", and two requests are equal when both fields are equal.
 */
package com.welmelio.mycity.home;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LogOutRequest {
  @SerializedName("notiToken")
  private String notiToken;
  @SerializedName("token")
  private String token;

  public final void setNotiToken(String notiToken) {
    this.notiToken = notiToken;
  }

  public final void setToken(String token) {
    this.token = token;
  }


  public LogOutRequest(String notiToken, String token) {

    this.notiToken = notiToken;
    this.token = token;
  }

  // Default-argument constructor: each set bit in mask replaces that argument with null.
  public LogOutRequest(String notiToken, String token, int mask, kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
    // Bit 1 drops the first argument and bit 2 drops the second, so mask 3 drops both.
    this((mask & 1) != 0 ? null : notiToken, (mask & 2) != 0 ? null : token);
  }

  public LogOutRequest() {
    // Mask 3 sets both bits, so a request built this way starts with both tokens null, ready for
    // the setters.
    this((String)null, (String)null, 3, (kotlin.jvm.internal.DefaultConstructorMarker)null);
  }

  @Override
  public boolean equals(Object other) {
    if(this != other) {
      if(other instanceof LogOutRequest) {
        LogOutRequest request = (LogOutRequest)other;
        if(Intrinsics.areEqual((Object)this.notiToken, (Object)request.notiToken) && Intrinsics.areEqual((Object)this.token, (Object)request.token)) {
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
    String notiToken = this.notiToken;
    // Example: with both fields null the hash is 0*31+0 = 0; with only token set it is
    // token.hashCode(). Equal requests therefore hash equally.
    int result = (notiToken != null ? notiToken.hashCode() : 0) * 31;
    String token = this.token;
    return result + (token != null ? token.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "LogOutRequest(notiToken=" + this.notiToken + ", token=" + this.token + ")";
  }
}
