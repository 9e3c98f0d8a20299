package com.ralvitia.commonlibrary.image;

import k.u;

/**
 * No-op delete callback, used when imageResult is called without one.
 */
final class EmptyDeleteCallback extends k.a0.d.l_2 implements k.a0.c.a {
    public static final EmptyDeleteCallback INSTANCE = new EmptyDeleteCallback();

    public final void doInvoke() {
    }

    EmptyDeleteCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return u.a;
    }
}
