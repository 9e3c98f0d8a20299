/*
 * Shared error handler for the token-observing path. It forwards an ApiError to the current
 * sign-in helper's onError and drops it when no helper is set.
 */
package com.welmelio.mycity.config;

import com.ralvitia.commonlibrary.signin.signin.SignInCallback;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TokenErrorCallback extends Lambda implements Function1 {
    public static final TokenErrorCallback INSTANCE = new TokenErrorCallback();

    /**
     * Generic entry point used by the helper: a non-null argument that is not an ApiError throws
     * ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        invoke((ApiError) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(ApiError it) {
        SignInCallback signInCallback = SignInManager.INSTANCE.getSignInHelper();
        if (signInCallback != null) {
            signInCallback.onError(it);
        }
    }

    TokenErrorCallback() {
        super(1);
    }
}
