package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * No-op failure callback, used when imageResult is called without one.
 */
final class EmptyFailureCallback extends k.a0.d.l_2 implements k.a0.c.a {
   public static final EmptyFailureCallback INSTANCE = new EmptyFailureCallback();

   public final void doInvoke() {
   }

   EmptyFailureCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.doInvoke();
      return u.a;
   }
}
