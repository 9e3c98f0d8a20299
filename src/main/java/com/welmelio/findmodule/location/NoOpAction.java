package com.welmelio.findmodule.location;

import k.a0.d.l_2;
import k.u;

/**
 * Shared do-nothing action, passed where a callback is required but nothing should happen.
 */
final class NoOpAction extends l_2 implements k.a0.c.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        this.noOp();
        return u.a;
    }

    public final void noOp() {    }

    NoOpAction() {
        super(0);
    }
}
