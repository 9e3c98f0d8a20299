/*
 * Base for request kinds: a fixed endpoint plus a form-encoding flag that builders can change
 * later. Package-private constructors keep subclasses inside this package.
 */
package com.ralvitia.networklib.network;

public abstract class RequestType {
   private final String endpoint;
   private boolean formEncoded;

   RequestType(String endpoint, boolean formEncoded) {
      this.endpoint = endpoint;
      this.formEncoded = formEncoded;
   }

   RequestType(String endpoint) {
      this(endpoint, false);
   }

   public final String getEndpoint() {
      return this.endpoint;
   }

   public final void setFormEncoded(boolean formEncoded) {
      this.formEncoded = formEncoded;
   }

   public final boolean isFormEncoded() {
      return this.formEncoded;
   }
}
