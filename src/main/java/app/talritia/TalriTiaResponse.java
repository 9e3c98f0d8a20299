/*
 * Reply from postRequest, holding only the logId assigned to the posted record. Equality, hash
 * code and text form all depend on that single value.
 */
package app.talritia;

import com.google.gson.annotations.SerializedName;
import com.ralvitia.networklib.network.NetworkResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TalriTiaResponse extends NetworkResponse {

  @SerializedName("logId")
  private final String logId;

  public TalriTiaResponse(String logId) {
    this.logId = logId;
  }

  /**
   * When bit 1 of i is set, the passed string is ignored and logId becomes null.
   */
  public /* synthetic */ TalriTiaResponse(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? null : str);
  }

  /**
   * Gives a null logId; a no-argument constructor also lets Gson create instances directly.
   */
  public TalriTiaResponse() {
    this(null, 1, null);
  }

  public final String getLogId() {
    return this.logId;
  }

  /**
   * Two responses are equal when their logIds are equal, including when both are null.
   */
  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof TalriTiaResponse) {
        TalriTiaResponse other = (TalriTiaResponse) o;
        if (Intrinsics.areEqual(this.logId, other.logId)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String logId = this.logId;
    // A null logId hashes to 0, which keeps this consistent with equals treating two null ids as
    // equal.
    return logId != null ? logId.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "TalriTiaResponse(logId=" + this.logId + ")";
  }
}
