/*
 * Same do-nothing Function0 singleton as NoOpAction, kept as a separate type and passed by
 * loadMoreSrDirectory as the second handler of subscribeWithHandlers.
 */
package com.welmelio.mycity.srdirectory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing.
final class NoOpLoadMoreAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpLoadMoreAction INSTANCE;

    @Override
    public Unit invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }

    public final void invokeNoOp() {
    }

    NoOpLoadMoreAction() {
        super(0);
    }

    static  {
        // Built once in the static initializer, so every use shares INSTANCE.
        NoOpLoadMoreAction instance = new NoOpLoadMoreAction();
        INSTANCE = instance;
    }
}
