/*
 * Registers a SignInFragment as the shared SignInManager callback, replacing any earlier one.
 */
package com.ralvitia.commonlibrary.signin.signin;

public final class SignInExtensionsKt {
    public static final void setCallback(SignInFragment signInFragment) {
        SignInManager.INSTANCE.setSignInHelper(signInFragment);
    }
}
