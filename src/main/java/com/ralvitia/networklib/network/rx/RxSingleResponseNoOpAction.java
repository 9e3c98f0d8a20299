/*
 * Stateless zero-argument lambda returning Unit with no effect; its shared instance fills in
 * beforeStart when subscribeWithResponse$default's mask has bit 2 set.
 */
package com.ralvitia.networklib.network.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RxSingleResponseNoOpAction extends Lambda implements Function0 {

    public static final RxSingleResponseNoOpAction instance = new RxSingleResponseNoOpAction();

    public final void invokeNoOp() {
    }

    @Override
    public Object invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }

    RxSingleResponseNoOpAction() {
        super(0);
    }
}
