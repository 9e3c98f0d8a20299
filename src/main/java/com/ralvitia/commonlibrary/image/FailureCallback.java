package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * Reports a failed or cancelled pick as a fixed message with no image or result.
 */
final class FailureCallback extends k.a0.d.l_2 implements k.a0.c.a {
   final ImageResultBridge outer;

   public final void doInvoke() {
      this.outer.listener.callback.a(null, "Failed due to some reason", null);
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return u.a;
   }

   FailureCallback(ImageResultBridge outer) {
      super(0);
      this.outer = outer;
   }
}
