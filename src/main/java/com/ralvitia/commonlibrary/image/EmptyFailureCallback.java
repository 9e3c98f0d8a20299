/*
 * A shared callback that does nothing. imageResult$default uses INSTANCE as the failure action
 * when mask bit 8 is set, so invoking it only returns Unit.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class EmptyFailureCallback extends kotlin.jvm.internal.Lambda implements Function0 {
   public static final EmptyFailureCallback INSTANCE = new EmptyFailureCallback();

   public final void doInvoke() {
   }

   EmptyFailureCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return Unit.INSTANCE;
   }
}
