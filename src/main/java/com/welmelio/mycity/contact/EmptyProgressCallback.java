/*
 * A shared no-op Kotlin function with no arguments. It is passed as the progress callback when
 * loadContactInfo fetches request-type data, and calling it returns Unit.
 */
package com.welmelio.mycity.contact;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyProgressCallback extends Lambda implements Function0 {
   static final EmptyProgressCallback INSTANCE = new EmptyProgressCallback();

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
   }

   EmptyProgressCallback() {
      super(0);
   }
}
