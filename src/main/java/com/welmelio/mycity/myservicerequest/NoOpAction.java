/*
 * A single shared Function0 that does nothing and returns Unit; refreshRequests passes it in the
 * handler slot where the other fetch methods pass null.
 */
package com.welmelio.mycity.myservicerequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final   class NoOpAction implements Function0 {
    public static final NoOpAction INSTANCE;

    public final void performNoOp() {
    }

    @Override
    public Object invoke() {
        this.performNoOp();
        return Unit.INSTANCE;
    }


    NoOpAction() {
    }

    static {
        NoOpAction instance = new NoOpAction();
        INSTANCE = instance;
    }
}
