/*
 * Adapts a Kotlin no-argument function to Runnable so it can be handed to an executor; run invokes
 * it once and throws if it returns null instead of Unit.
 */
package com.ralvitia.networklib.db;

import kotlin.Unit;

final class FunctionRunnable implements Runnable {

    private final kotlin.jvm.functions.Function0<Unit> action;

    FunctionRunnable(kotlin.jvm.functions.Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(action.invoke(), "invoke(...)");
    }
}
