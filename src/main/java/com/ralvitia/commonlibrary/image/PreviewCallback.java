package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * Reports preview as an ErrorResult, the same as the dialog's direct preview branch.
 */
final class PreviewCallback extends k.a0.d.l_2 implements k.a0.c.a {
   final ImageResultBridge outer;

   public final void doInvoke() {
      this.outer.listener.callback.a(null, null, new ErrorResult(0, 1, null));
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return u.a;
   }

   PreviewCallback(ImageResultBridge outer) {
      super(0);
      this.outer = outer;
   }
}
