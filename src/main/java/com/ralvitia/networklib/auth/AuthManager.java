/*
 * Process-wide authentication state: init wires a token data source, a user-info store and a
 * sign-out callback into static fields, so callers reaching it through INSTANCE or instance share
 * one session. init must run first, because getConfig throws until _config is set and the token
 * methods use the source init creates. A loggedIn flag decides which stored token getCurrentToken
 * returns. init sets it from whether a session token exists, and signIn and signOut change it.
 * Asynchronous reads go through the getter singletons and either log or forward their result.
 */
package com.ralvitia.networklib.auth;

import android.content.SharedPreferences;
import android.util.Log;

import com.ralvitia.networklib.db.DatabaseCleaner;
import com.ralvitia.networklib.db.DatabaseInitializer;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxBridgeKt;
import com.ralvitia.networklib.network.rx.RxSingleKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuthManager {
    public static final AuthManager INSTANCE = new AuthManager();
    /**
     * Alias of INSTANCE; both names refer to the same object.
     */
    public static final AuthManager instance = INSTANCE;

    /**
     * Cold stream of the current token: each subscription reads it once on an io thread and
     * delivers it on the main thread.
     */
    public static final Observable<Token> tokenFlow = RxBridgeKt.toObservable(CurrentTokenGetter.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    private static DelegatingAuthStore userRepository;
    private static CompositeAuthDataSource tokenRepository;
    /**
     * Static, so it is shared process-wide; it stays false until init or signIn sets it.
     */
    private static boolean loggedIn = false;

    /**
     * Stays null unless init receives a non-null helper; while it is null, signIn skips storing
     * the user name.
     */
    private static StringPreference userDetailsHelper = null;

    private static SignOutListener signOutListener;

    private AuthManager() {
    }

    public static AuthConfig _config;

    public StringPreference getUserDetailsHelper() {
        return userDetailsHelper;
    }

    public AuthConfig getConfig() {
        if (_config == null) {
            // Thrown while _config is still null, for example before init has run.
            throw new UninitializedPropertyAccessException();
        }
        return _config;
    }

    public void init(AuthConfig config, SharedPreferences preferences, StringPreference userDetailsHelper, SignOutListener signOutListener, CompositeAuthDataSource authTokenRepository) {
        AuthManager.signOutListener = signOutListener;
        // _config must be set before validation, the remote data source and observeLocalToken
        // below, because all of them read it.
        _config = config;
        // A null helper keeps whatever helper an earlier init stored instead of clearing it.
        if (userDetailsHelper != null) {
            AuthManager.userDetailsHelper = userDetailsHelper;
        }
        if (config.shouldValidate()) {
            validateConfig(_config);
        }

        // A caller-supplied composite source replaces the default database-plus-remote pair
        // entirely.
        tokenRepository = (authTokenRepository == null)
                ?
                new CompositeAuthDataSource(
                        new DatabaseTokenRepository(
                                new com.ralvitia.networklib.db.TokenRepository(),
                                new DatabaseInitializer()
                        ), new RemoteAuthDataSource(_config)
                )
                :
                authTokenRepository;
        userRepository = new DelegatingAuthStore(
                new UserInfoLocalStore(preferences, new DatabaseCleaner()),
                new UnsupportedAuthLocalStore()
        );
        /* initialize observer */
        observeLocalToken(
                (Token t) -> {
                    // Both outcomes are only logged; the token delivered here is not kept.
                    notifySuccess(this, t);
                    return Unit.INSTANCE;
                },
                (ApiError err) -> {
                    notifyError(this, err);
                    return Unit.INSTANCE;
                }
        );

        // Logged in when a session token is stored
        final boolean isSessionToken = tokenRepository.getSessionToken() != null;
        loggedIn = isSessionToken;
    }


    public void observeLocalToken(Function1<? super Token, Unit> onSuccess, Function1<? super ApiError, Unit> onError) {
        // Before init, getConfig throws here. With an empty default OAuth token nothing is
        // subscribed, and neither callback ever runs.
        if (getConfig().getDefaultOAuthToken().length() > 0) {
            // Reads getLocalToken through LocalTokenGetter and passes the outcome to the matching
            // callback.
            RxSingleKt.subscribeWithHandlers$default(LocalTokenGetter.INSTANCE, null, onSuccess, onError, 2, null);
        }
    }

    public Token getCurrentToken() {
        // Example: after signIn, loggedIn is true and the session token is returned; after
        // signOut, the stored token is returned instead.
        if (loggedIn) {
            return tokenRepository.getSessionToken();
        } else {
            return tokenRepository.getStoredToken();
        }
    }

    public Token getSavedToken() {
        return tokenRepository.fetchDefaultToken();
    }

    public void observeCurrentToken(final Function1<? super Token, Unit> listener) {
        RxSingleKt.subscribeWithHandlers$default(
                CurrentTokenGetter.INSTANCE,
                null,
                (Token t) -> {
                    listener.invoke(t);
                    return Unit.INSTANCE;
                },
                (ApiError err) -> {
                    // Any error reaches the listener as a null token, so a listener must treat
                    // null as either no token or a failed read.
                    listener.invoke(null);
                    return Unit.INSTANCE;
                },
                2,
                null
        );
    }

    public Token getLocalToken() {
        return tokenRepository.getStoredToken();
    }

    public Token refreshToken() {
        final Token cToken = getCurrentToken();
        // Without a current token, nothing is refreshed and null is returned without calling
        // updateToken.
        return (cToken == null) ? null : tokenRepository.updateToken(cToken);
    }

    private static void notifySuccess(AuthManager authManager, Token token) {
        authManager.logToken(token);
    }

    private void logToken(Token token) {
        boolean hasAccessToken = TokenExtensionsKt.hasAccessToken(token);
        // A token without an access token logs an empty message.
        Log.i("Observ", hasAccessToken ? "Access token received" : "");
    }

    static void notifyError(AuthManager authManager, ApiError error) {
        authManager.logError(error);
    }

    private void logError(ApiError error) {
        Throwable t = error.getT();
        // Falls back to an empty log message when the error has no throwable or the throwable has
        // no localized message.
        String message = t != null ? t.getLocalizedMessage() : null;
        Log.i("Observ", message != null ? message : "");
    }

    private void validateConfig(AuthConfig config) {
        // Runs only when shouldValidate is true. The first empty field throws, so fields after it
        // go unchecked.
        if (config.getUsername().isEmpty()) {
            throw new IllegalArgumentException("Invalid username in AuthConfig");
        }
        if (config.getPassword().isEmpty()) {
            throw new IllegalArgumentException("Invalid password in AuthConfig");
        }
        if (config.getDefaultOAuthToken().isEmpty()) {
            throw new IllegalArgumentException("Invalid default OAuth token in AuthConfig");
        }
        if (config.getScope().isEmpty()) {
            throw new IllegalArgumentException("Invalid scope in AuthConfig");
        }
        if (config.getAccessTokenGrantType().isEmpty()) {
            throw new IllegalArgumentException("Invalid Grant type for Access token in AuthConfig");
        }
        if (config.getRefreshTokenGrantType().isEmpty()) {
            throw new IllegalArgumentException("Invalid Grant type for Refresh token in AuthConfig");
        }
        if (config.getAuthType().isEmpty()) {
            throw new IllegalArgumentException("Invalid auth type in AuthConfig");
        }
        if (config.getRealm().isEmpty()) {
            throw new IllegalArgumentException("Invalid realm in AuthConfig");
        }
    }

    public Token getRemoteToken() {
        // Returns the session token whatever loggedIn says, unlike getCurrentToken.
        return tokenRepository.getSessionToken();
    }

    public void signOut() {
        userRepository.clear();
        tokenRepository.clearTokens();
        if (signOutListener != null) {
            // The listener runs before loggedIn is reset, so isLoggedIn still returns true inside
            // onSignOut.
            signOutListener.onSignOut();
        }
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void signIn(String userName, Token tokenInfo) {
        if (userDetailsHelper != null) {
            userDetailsHelper.setValue(userName);
        }
        tokenRepository.saveToken(tokenInfo);
        // loggedIn is set only after saveToken returns, so an exception while saving leaves the
        // previous state in place.
        loggedIn = true;
    }

    public interface SignOutListener {
        void onSignOut();
    }
}
