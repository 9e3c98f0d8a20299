/*
 * A shared callback that does nothing. imageResult$default uses INSTANCE as the preview action
 * when mask bit 32 is set, so invoking it only returns Unit.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class EmptyPreviewCallback extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final EmptyPreviewCallback INSTANCE = new EmptyPreviewCallback();

    public final void doInvoke() {
    }

    EmptyPreviewCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }
}
