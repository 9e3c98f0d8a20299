package com.ralvitia.commonlibrary.image;

import k.a0.d.k_2;
import k.u;

/**
 * No-op success callback, used as the default. The decoded image is discarded.
 */
final class EmptySuccessCallback extends k.a0.d.l_2 implements k.a0.c.l_2 {
   public static final EmptySuccessCallback INSTANCE = new EmptySuccessCallback();

   public final void invoke(ImageData it) {
      k_2.b(it, "it");
   }

   EmptySuccessCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((ImageData) value);
      return u.a;
   }
}
