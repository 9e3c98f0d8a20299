/*
 * Stateless one-argument lambda used as RxBridgeKt's default onError; it discards the ApiError it
 * is given.
 */
package com.ralvitia.networklib.network.rx;

import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RxNoOpErrorHandler extends Lambda implements Function1 {

    public static final RxNoOpErrorHandler instance = new RxNoOpErrorHandler();

    public final void invoke(ApiError it) {
        // The non-null check is the only work done, so passing null throws instead of being
        // ignored.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Object invoke(Object error) {
        // A non-ApiError argument fails this cast with a ClassCastException.
        this.invoke((ApiError) error);
        return Unit.INSTANCE;
    }

    RxNoOpErrorHandler() {
        super(1);
    }
}
