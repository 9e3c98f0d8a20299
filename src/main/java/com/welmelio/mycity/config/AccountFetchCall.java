/*
 * Wraps one account fetch as a no-argument function that the reactive helper can run later. It
 * holds a repository and a shared reference cell, and on invoke passes the cell's current request
 * to fetchUserAccount and returns the raw response.
 */
package com.welmelio.mycity.config;

import com.welmelio.mycity.account.UserAccountRepository;
import com.welmelio.mycity.account.UserAccountRequest;
import com.ralvitia.networklib.network.RestResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class AccountFetchCall extends Lambda<RestResponse<String>> implements Function0<RestResponse<String>> {
    private final UserAccountRepository userAccountRepository;
    /**
     * Read only inside invoke, so the request stored in the cell before the call runs is the one
     * sent.
     */
    private final Ref.ObjectRef userAccountRequest;

    AccountFetchCall(UserAccountRepository userAccountRepository, Ref.ObjectRef userAccountRequest) {
        super(0);
        this.userAccountRepository = userAccountRepository;
        this.userAccountRequest = userAccountRequest;
    }

    @Override
    public final RestResponse<String> invoke() {
        return this.userAccountRepository.fetchUserAccount((UserAccountRequest) this.userAccountRequest.element);
    }
}
