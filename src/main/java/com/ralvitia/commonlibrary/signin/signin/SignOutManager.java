/*
 * Signs out of a social provider chosen by comparing accountType with the enum names GOOGLE and
 * FACEBOOK. Each branch gets a fresh provider from SignInProviderFactory and initialises it with
 * the context before calling signOut. Any other value, including APP, LINKED_IN or null, does
 * nothing.
 */
package com.ralvitia.commonlibrary.signin.signin;

import android.content.Context;

import com.ralvitia.commonlibrary.socialsignin.SignInProvider;
import com.ralvitia.commonlibrary.socialsignin.SignInProviderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SignOutManager {

    public final void signOut(Context context, String accountType) {
        if (Intrinsics.areEqual(accountType, SignInType.GOOGLE.name())) {
            SignInProvider provider = SignInProviderFactory.INSTANCE.googleProvider();
            provider.init(context);
            provider.signOut();
        } else if (Intrinsics.areEqual(accountType, SignInType.FACEBOOK.name())) {
            SignInProvider provider = SignInProviderFactory.INSTANCE.facebookProvider();
            provider.init(context);
            provider.signOut();
        }
    }
}
