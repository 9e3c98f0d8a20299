/*
 * Pairs a response payload with a Message status; both may be null, and the no-argument
 * constructor leaves both null.
 */
package com.ralvitia.networklib.network;

import com.ralvitia.networklib.remoteupdate.Message;

public final class RestResponse<T> {
   private T data;
   private final Message status;

   public RestResponse(T data, Message status) {
      this.data = data;
      this.status = status;
   }

   public RestResponse() {
      this(null, null);
   }

   public final T getData() {
      return data;
   }

   public final Message getStatus() {
      return status;
   }

   /**
    * Equal when data and status both match, with two nulls counting as a match.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof RestResponse)) {
         return false;
      }
      RestResponse<?> that = (RestResponse<?>) other;
      boolean sameData = data != null ? data.equals(that.data) : that.data == null;
      boolean sameStatus = status != null ? status.equals(that.status) : that.status == null;
      return sameData && sameStatus;
   }

   @Override
   public int hashCode() {
      // The data hash times 31 plus the status hash; with both fields null, the result is 0.
      int result = (data != null ? data.hashCode() : 0) * 31;
      return result + (status != null ? status.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "RestResponse(data=" + data + ", status=" + status + ")";
   }
}
