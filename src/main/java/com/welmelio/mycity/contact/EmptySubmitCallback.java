/*
 * A shared no-op Kotlin function with no arguments. It is passed as the progress callback for both
 * service-request submissions, and calling it returns Unit.
 */
package com.welmelio.mycity.contact;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptySubmitCallback extends Lambda implements Function0 {
   static final EmptySubmitCallback INSTANCE = new EmptySubmitCallback();

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
   }

   EmptySubmitCallback() {
      super(0);
   }
}
