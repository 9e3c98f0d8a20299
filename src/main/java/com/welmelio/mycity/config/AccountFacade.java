/*
 * Exposes the AuthTokenStore contract by forwarding each of its six calls unchanged to one private
 * AccountSyncService. Every read, save and conversion therefore runs that service's logic, and any
 * result or exception comes straight back from it.
 */
package com.welmelio.mycity.config;

import com.ralvitia.commonlibrary.signin.signin.AuthTokenStore;
import com.ralvitia.commonlibrary.signin.signin.SignInUser;
import com.ralvitia.networklib.auth.Token;

public final class AccountFacade implements AuthTokenStore {

    /**
     * Created once per facade and never replaced, so every call on one facade reaches the same
     * service instance.
     */
    private final AccountSyncService delegate = new AccountSyncService();

    @Override
    public String getAuthToken() {
        return delegate.getAuthToken();
    }

    @Override
    public String getAuthTokenFor(SignInUser userAccount) {
        return delegate.getAuthTokenFor(userAccount);
    }

    @Override
    public String tokenToString(Token it) {
        return delegate.tokenToString(it);
    }

    @Override
    public void saveTokens(String userAccountDetails, String accountType) {
        delegate.saveTokens(userAccountDetails, accountType);
    }

    @Override
    public String getRefreshToken() {
        return delegate.getRefreshToken();
    }

    @Override
    public String getRefreshTokenFor(SignInUser socialUserAccountResponse) {
        return delegate.getRefreshTokenFor(socialUserAccountResponse);
    }
}
