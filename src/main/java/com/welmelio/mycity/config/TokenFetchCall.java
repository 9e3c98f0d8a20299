/*
 * Deferred account fetch for the token-observing path. On invoke it reads the repository and the
 * request cell from its TokenCallback and returns fetchUserAccount's response, so it sees whatever
 * request that callback stored last.
 */
package com.welmelio.mycity.config;

import com.welmelio.mycity.account.UserAccountRequest;
import com.ralvitia.networklib.network.RestResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TokenFetchCall extends Lambda<RestResponse<String>> implements Function0<RestResponse<String>> {
    private final TokenCallback tokenCallback;

    @Override
    public final RestResponse<String> invoke() {
        TokenCallback tokenCallback = this.tokenCallback;
        return tokenCallback.userAccountRepository.fetchUserAccount((UserAccountRequest) tokenCallback.userAccountRequest.element);
    }

    TokenFetchCall(TokenCallback callback) {
        super(0);
        this.tokenCallback = callback;
    }
}
