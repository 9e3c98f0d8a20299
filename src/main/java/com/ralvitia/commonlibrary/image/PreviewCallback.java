/*
 * Run by imageResult for request code 1102. It reports an ErrorResult with a null image and a null
 * message to the listener's callback, which is the same result ImageChoiceListener sends for
 * preview.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class PreviewCallback extends kotlin.jvm.internal.Lambda implements Function0 {
   final ImageResultBridge outer;

   public final void doInvoke() {
      this.outer.listener.callback.invoke(null, null, new ErrorResult(0, 1, null));
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return Unit.INSTANCE;
   }

   PreviewCallback(ImageResultBridge outer) {
      super(0);
      this.outer = outer;
   }
}
