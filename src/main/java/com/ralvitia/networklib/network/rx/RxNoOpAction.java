/*
 * Stateless zero-argument Kotlin lambda that does nothing and returns Unit; its shared instance is
 * the default beforeStart in RxBridgeKt's $default entry point.
 */
package com.ralvitia.networklib.network.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RxNoOpAction extends Lambda implements Function0 {

    public static final RxNoOpAction instance = new RxNoOpAction();

    public final void invokeNoOp() {
    }

    @Override
    public Object invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }

    RxNoOpAction() {
        super(0);
    }
}
