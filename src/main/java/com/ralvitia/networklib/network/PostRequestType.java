/*
 * A POST request type that keeps its own copy of the endpoint and of the form-encoding flag given
 * at construction. toString, equals and hashCode use these copies, so a later setFormEncoded on
 * the base class does not change how the type compares or prints.
 */
package com.ralvitia.networklib.network;

public final class PostRequestType extends RequestType {
   private boolean formEncoded2;
   private final String endpoint3;

   public PostRequestType(String endpoint, boolean formUrlEncodedRequest) {
      super(endpoint, formUrlEncodedRequest);
      this.endpoint3 = endpoint;
      this.formEncoded2 = formUrlEncodedRequest;
   }

   public PostRequestType(String endpoint) {
      this(endpoint, false);
   }

   /** Uses false for formUrlEncodedRequest if bit 2 is set in {@code mask}. */
   public PostRequestType(String endpoint, boolean formUrlEncodedRequest, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Mask 3 also has bit 2 set and gives false, while mask 1 passes the flag through.
      this(endpoint, (mask & 2) != 0 ? false : formUrlEncodedRequest);
   }

   @Override
   public String toString() {
      return "Post(endpoint=" + this.endpoint3 + ", formUrlEncodedRequest=" + this.formEncoded2 + ")";
   }

   @Override
   public int hashCode() {
      // With endpoint "a" (hash 97) and form encoding on, the result is 97 × 31 + 1 = 3008.
      int result = (this.endpoint3 != null ? this.endpoint3.hashCode() : 0) * 31;
      return result + (this.formEncoded2 ? 1 : 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof PostRequestType)) {
         return false;
      }
      PostRequestType that = (PostRequestType) other;
      boolean sameEndpoint = this.endpoint3 != null ? this.endpoint3.equals(that.endpoint3) : that.endpoint3 == null;
      return sameEndpoint && this.formEncoded2 == that.formEncoded2;
   }
}
