package com.ralvitia.commonlibrary.socialsignin;

import android.content.Context;

import com.facebook.login.LoginManager;

import k.a0.d.k_2;

public final class FacebookSignInProvider implements SignInProvider {

    @Override
    public void init(Context context) {
        k_2.b(context, "context");
    }

    /**
     * Needs no prior init, since this provider holds no client of its own.
     */
    @Override
    public void signOut() {
        LoginManager.getInstance().a();
    }
}
