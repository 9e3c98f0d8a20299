/*
 * Supplies one shared, stateless Function0 that returns Unit with no side effects; loadSrDirectory
 * passes it as the second handler of subscribeWithHandlers.
 */
package com.welmelio.mycity.srdirectory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing.
final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE;

    @Override
    public Unit invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }

    public final void invokeNoOp() {
    }

    NoOpAction() {
        // Kotlin's Lambda takes the arity, zero to match Function0.
        super(0);
    }

    static  {
        NoOpAction instance = new NoOpAction();
        INSTANCE = instance;
    }
}
