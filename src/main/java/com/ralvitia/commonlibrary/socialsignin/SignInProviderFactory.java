/*
 * Single shared factory, reached through INSTANCE, that hands out sign-in builders and sign-out
 * providers for Google and Facebook. Each call returns a new object, and the providers come back
 * uninitialized, so init(context) must run before a GoogleSignInProvider can sign out.
 */
package com.ralvitia.commonlibrary.socialsignin;

import kotlin.jvm.internal.Intrinsics;

public final class SignInProviderFactory {

    public final static SignInProviderFactory INSTANCE;

    /**
     * Passes the three non-null account strings unchanged to
     * GoogleSignInHelper.GoogleSignInHelperBuilder.
     */
    public final GoogleSignInHelper.GoogleSignInHelperBuilder signInBuilder(String accountType, String sourceAcc, String signInAccType) {
        Intrinsics.checkParameterIsNotNull(accountType, "accountType");
        Intrinsics.checkParameterIsNotNull(sourceAcc, "sourceAcc");
        Intrinsics.checkParameterIsNotNull(signInAccType, "signInAccType");
        return new GoogleSignInHelper.GoogleSignInHelperBuilder(accountType, sourceAcc, signInAccType);
    }

    /**
     * Same null checks as signInBuilder; the returned builder already holds a new FacebookSignIn
     * with these strings set.
     */
    public final FacebookSignIn.FacebookSignInBuilder facebookBuilder(String accountType, String sourceAcc, String signInAccType) {
        Intrinsics.checkParameterIsNotNull(accountType, "accountType");
        Intrinsics.checkParameterIsNotNull(sourceAcc, "sourceAcc");
        Intrinsics.checkParameterIsNotNull(signInAccType, "signInAccType");
        return new FacebookSignIn.FacebookSignInBuilder(accountType, sourceAcc, signInAccType);
    }

    public final SignInProvider googleProvider() {
        return (SignInProvider) (new GoogleSignInProvider());
    }

    public final SignInProvider facebookProvider() {
        return (SignInProvider) (new FacebookSignInProvider());
    }

    private SignInProviderFactory() {
    }

    static {
        SignInProviderFactory factory = new SignInProviderFactory();
        INSTANCE = factory;
    }
}
