package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * Reports delete as a WarningResult, the same as the dialog's direct delete branch.
 */
final class DeleteCallback extends k.a0.d.l_2 implements k.a0.c.a {
   final ImageResultBridge outer;

   public final void doInvoke() {
      this.outer.listener.callback.a(null, null, new WarningResult(0, 1, null));
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return u.a;
   }

   DeleteCallback(ImageResultBridge outer) {
      super(0);
      this.outer = outer;
   }
}
