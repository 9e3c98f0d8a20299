/*
 * A start callback that does nothing. It is shared as a singleton and passed as the Rx helper's
 * on-start action by the resend view model.
 */
package com.ralvitia.commonlibrary.account.verification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpStartCallback extends Lambda implements Function0 {

        public static final NoOpStartCallback INSTANCE = new NoOpStartCallback();

        public void invokeNoOp() {
        }

    @Override
    public Object invoke() {
        this.invokeNoOp();
        return Unit.INSTANCE;
    }


    NoOpStartCallback() {
            super(0);
        }
}
