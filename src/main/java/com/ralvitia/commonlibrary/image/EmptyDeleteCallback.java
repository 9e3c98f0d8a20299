/*
 * A shared callback that does nothing. imageResult$default uses INSTANCE as the delete action when
 * mask bit 16 is set, so invoking it only returns Unit.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class EmptyDeleteCallback extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final EmptyDeleteCallback INSTANCE = new EmptyDeleteCallback();

    public final void doInvoke() {
    }

    EmptyDeleteCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }
}
