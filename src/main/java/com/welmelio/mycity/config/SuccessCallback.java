/*
 * Success handler for the token-observing path. It saves the fetched account JSON as an APP
 * sign-in through the AccountSyncService held by its TokenCallback, then reports success to the
 * sign-in helper if one is set.
 */
package com.welmelio.mycity.config;

import com.ralvitia.commonlibrary.signin.signin.SignInCallback;
import com.ralvitia.commonlibrary.signin.signin.SignInManager;
import com.ralvitia.commonlibrary.signin.signin.SignInType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SuccessCallback extends Lambda implements Function1 {
    /**
     * Only its accountSyncService is used here, to reach saveTokens.
     */
    final TokenCallback tokenCallback;

    @Override
    public Object invoke(Object p1) {
        onAccountSaved((String) p1);
        return Unit.INSTANCE;
    }

    public final void onAccountSaved(String it) {
        this.tokenCallback.accountSyncService.saveTokens(it, SignInType.APP.toString());
        SignInCallback signInCallback = SignInManager.INSTANCE.getSignInHelper();
        if (signInCallback != null) {
            signInCallback.onSuccess();
        }
    }

    SuccessCallback(TokenCallback callback) {
        super(1);
        this.tokenCallback = callback;
    }
}
