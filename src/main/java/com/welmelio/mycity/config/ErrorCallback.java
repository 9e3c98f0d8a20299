/*
 * Shared error handler for the direct-fetch path. It casts the error to ApiError and passes it to
 * the current sign-in helper's onError, doing nothing when no helper is set.
 */
package com.welmelio.mycity.config;

import com.ralvitia.commonlibrary.signin.signin.SignInCallback;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.networklib.network.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorCallback extends Lambda implements Function1 {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    /**
     * Generic entry point: a non-null argument that is not an ApiError fails the cast with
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

    ErrorCallback() {
        super(1);
    }
}
