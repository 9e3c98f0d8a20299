/*
 * Stateless zero-argument lambda that does nothing and returns Unit;
 * RxSingleKt.subscribeWithHandlers$default uses its shared instance when beforeStart is missing.
 */
package com.ralvitia.networklib.network.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RxSingleNoOpAction extends Lambda implements Function0 {

    public static final RxSingleNoOpAction instance = new RxSingleNoOpAction();

    public final void invokeNoOp() {
    }

    @Override
    public Object invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }

    RxSingleNoOpAction() {
        super(0);
    }
}
