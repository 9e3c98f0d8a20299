/*
 * Receives the current session token, builds an account request from its crmId into the shared
 * cell, and starts the fetch. TokenFetchCall reads that cell, SuccessCallback saves the result
 * through the held service, and TokenErrorCallback reports failures. The three fields are shared
 * with those helpers, so the cell must be set before the fetch runs, as the order in invoke
 * ensures.
 */
package com.welmelio.mycity.config;

import com.welmelio.mycity.account.UserAccountRepository;
import com.welmelio.mycity.account.UserAccountRequest;
import com.ralvitia.networklib.auth.Token;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class TokenCallback extends Lambda implements Function1 {
    final AccountSyncService accountSyncService;
    final UserAccountRepository userAccountRepository;
    final Ref.ObjectRef userAccountRequest;

    @Override
    public Object invoke(Object p1) {
        invoke((Token) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Token sessionToken) {
        String crmId;
        // A null token gives a null crmId; the request is still built and sent.
        if (sessionToken != null) {
            crmId = sessionToken.getCrmId();
        } else {
            crmId = null;
        }
        // second constructor argument keeps its default
        this.userAccountRequest.element = new UserAccountRequest(crmId, null, 2, null);
        RxSingleKt.subscribeWithResponse$default(new TokenFetchCall(this), null, new SuccessCallback(this),
                TokenErrorCallback.INSTANCE, 2, null);
    }

    TokenCallback(AccountSyncService service, Ref.ObjectRef request, UserAccountRepository repository) {
        super(1);
        this.accountSyncService = service;
        this.userAccountRequest = request;
        this.userAccountRepository = repository;
    }
}
