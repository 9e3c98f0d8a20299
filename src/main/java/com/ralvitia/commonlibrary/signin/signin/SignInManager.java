/*
 * Process-wide holder for sign-in dependencies. init stores the config, both message providers and
 * the token store in static fields. Each of their getters throws Kotlin's
 * UninitializedPropertyAccessException while its field is null, so init must run before any of
 * them. The callback slot is separate: it is set through setSignInHelper and returned without a
 * null check. Calling init again replaces all four values.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SignInManager {

    /**
     * These fields are public and static, so they can also be assigned directly, bypassing init;
     * the getters only test for null.
     */
    public static SignInConfig signInConfig;

    public static AuthTokenStore userDetailsHelper;

    public static AppMessageProvider appMessageProvider;

    public static ErrorMessageProvider errorMessageProvider;

    public static final SignInManager INSTANCE;

    /**
     * May stay null; callers of getSignInHelper must handle that.
     */
    private static SignInCallback signInHelper;

    public final SignInConfig getSignInConfig() {
        if (signInConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signInConfig");
            throw null;
        }
        return signInConfig;
    }


    public final AuthTokenStore getUserDetailsHelper() {

        if (userDetailsHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetailsHelper");
            throw null;
        }
        return userDetailsHelper;
    }


    public final AppMessageProvider getAppMessageProvider() {
        if (appMessageProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appMessageProvider");
            throw null;
        }

        return  appMessageProvider;
    }

    public final ErrorMessageProvider getErrorMessageProvider() {
        if (errorMessageProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorMessageProvider");
            throw null;
        }

        return errorMessageProvider;
    }

    public final void setSignInHelper(SignInCallback signInHelper) {
        SignInManager.signInHelper = signInHelper;
    }

    public final SignInCallback getSignInHelper() {
        return SignInManager.signInHelper;
    }

    /**
     * Parameter order differs from field order: the app message provider comes second and the
     * token store last, so positional callers must follow this signature.
     */
    public final void init(SignInConfig signInConfig,
                           AppMessageProvider appMessageProvider,
                           ErrorMessageProvider provider,
                           AuthTokenStore userDetailsHelper) {
        SignInManager.signInConfig = signInConfig;
        SignInManager.userDetailsHelper = userDetailsHelper;
        SignInManager.appMessageProvider = appMessageProvider;
        errorMessageProvider =  provider;
    }

    private SignInManager()
    {
    }

    static {
        SignInManager manager = new SignInManager();
        INSTANCE = manager;
    }


}
