package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * No-op preview callback, used when imageResult is called without one.
 */
final class EmptyPreviewCallback extends k.a0.d.l_2 implements k.a0.c.a {
    public static final EmptyPreviewCallback INSTANCE = new EmptyPreviewCallback();

    public final void doInvoke() {
    }

    EmptyPreviewCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return u.a;
    }
}
