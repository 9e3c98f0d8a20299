/*
 * Signs out of Facebook by logging out the shared LoginManager; init() only checks that the
 * context is non-null and keeps nothing.
 */
package com.ralvitia.commonlibrary.socialsignin;

import android.content.Context;

import com.facebook.login.LoginManager;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookSignInProvider implements SignInProvider {

    @Override
    public void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void signOut() {
        LoginManager.getInstance().logOut();
    }
}
