package com.ralvitia.commonlibrary.image;

import k.a0.d.k_2;
import k.u;

/**
 * Passes the decoded image to the callback with no message and no result object.
 */
final class SuccessCallback extends k.a0.d.l_2 implements k.a0.c.l_2 {
    final ImageResultBridge outer;

    @Override
    public Object invoke(Object value) {
        this.invoke((ImageData) value);
        return u.a;
    }

    public final void invoke(ImageData it) {
        k_2.b(it, "it");
        this.outer.listener.callback.a(it, null, null);
    }

    SuccessCallback(ImageResultBridge outer) {
        super(1);
        this.outer = outer;
    }
}
