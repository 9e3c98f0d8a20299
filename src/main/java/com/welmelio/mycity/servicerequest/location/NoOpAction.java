/*
 * A zero-argument function object that does nothing and returns Unit. Its one shared instance
 * fills the callback slot in geocodeAddress where no work is needed.
 */
package com.welmelio.mycity.servicerequest.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction instance;

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    static {
        instance = new NoOpAction();
    }

    NoOpAction() {
        super(0);
    }
}
