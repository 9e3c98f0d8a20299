/*
 * Run by imageResult when the request is neither delete nor preview and the result code is not -1.
 * It reports a fixed failure message, with no image and no result code, to the listener's
 * callback.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class FailureCallback extends kotlin.jvm.internal.Lambda implements Function0 {
   final ImageResultBridge outer;

   public final void doInvoke() {
      this.outer.listener.callback.invoke(null, "Failed due to some reason", null);
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return Unit.INSTANCE;
   }

   FailureCallback(ImageResultBridge outer) {
      super(0);
      this.outer = outer;
   }
}
