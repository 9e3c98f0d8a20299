/*
 * Signs the user out of a social sign-in provider chosen by the stored account type.
 */
package com.welmelio.mycity.signout;

import android.content.Context;

import com.ralvitia.commonlibrary.signin.signin.SignInType;
import com.ralvitia.commonlibrary.socialsignin.SignInProvider;
import com.ralvitia.commonlibrary.socialsignin.SignInProviderFactory;

public final class SignOutHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static void signOut(Context context, String accountType) {
            // Matches the exact enum constant name, case-sensitively; account types other than
            // GOOGLE or FACEBOOK do nothing, and a null accountType throws NullPointerException.
            // Each provider is initialised with the context before signOut is called.
            if (accountType.equals(SignInType.GOOGLE.name())) {
                SignInProvider signOutHelper = SignInProviderFactory.INSTANCE.googleProvider();
                signOutHelper.init(context);
                signOutHelper.signOut();
            } else if (accountType.equals(SignInType.FACEBOOK.name())) {
                SignInProvider signOutHelper = SignInProviderFactory.INSTANCE.facebookProvider();
                signOutHelper.init(context);
                signOutHelper.signOut();
            }
        }
    }
}
