/*
 * Singleton zero-argument Kotlin function that does nothing and returns Unit; geocodeAddress
 * passes it into the Function0 slot of subscribeWithResponse.
 */
package com.welmelio.findmodule.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {    }

    NoOpAction() {
        super(0);
    }
}
