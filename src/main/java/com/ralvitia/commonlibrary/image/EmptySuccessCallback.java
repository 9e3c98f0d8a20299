/*
 * A shared one-argument callback that imageResult$default uses as the success action when mask bit
 * 64 is set. It only checks that the ImageData is non-null.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class EmptySuccessCallback extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final EmptySuccessCallback INSTANCE = new EmptySuccessCallback();

   public final void invoke(ImageData it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }

   EmptySuccessCallback() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // The generic entry casts its argument to ImageData, so any other type throws
      // ClassCastException.
      this.invoke((ImageData) value);
      return Unit.INSTANCE;
   }
}
