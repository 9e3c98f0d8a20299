/*
 * Passes decoded ImageData from imageResult to the listener's callback, with a null message and a
 * null result code. The generic invoke casts its argument to ImageData, and the typed invoke
 * rejects null.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class SuccessCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    final ImageResultBridge outer;

    @Override
    public Object invoke(Object value) {
        this.invoke((ImageData) value);
        return Unit.INSTANCE;
    }

    public final void invoke(ImageData it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.outer.listener.callback.invoke(it, null, null);
    }

    SuccessCallback(ImageResultBridge outer) {
        super(1);
        this.outer = outer;
    }
}
