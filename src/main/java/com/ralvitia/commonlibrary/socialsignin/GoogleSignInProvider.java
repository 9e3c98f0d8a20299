/*
 * Signs the user out of Google through a GoogleSignInClient that init() builds with the default
 * sign-in options. signOut() starts two asynchronous tasks, sign-out and access revocation, and
 * attaches a shared callback instance to each. Neither task is awaited, so signOut() returns
 * before either finishes.
 */
package com.ralvitia.commonlibrary.socialsignin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInProvider implements SignInProvider {

    /**
     * Null until init(); calling signOut() before init() does nothing.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    public void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        googleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    @Override
    public void signOut() {
        if (googleSignInClient != null) {
            // The revoke request starts right after this, without waiting for sign-out to
            // complete.
            Task signOutTask = googleSignInClient.signOut();
            if (signOutTask != null) {
                // GoogleSignOutCallback.INSTANCE is created once in a static block, and its
                // onComplete only checks that the finished task is non-null.
                signOutTask.addOnCompleteListener(GoogleSignOutCallback.INSTANCE);
            }
        }

        if (googleSignInClient != null) {
            // revokeAccess also withdraws the access the app was granted for the account, going
            // beyond a plain sign-out.
            Task revokeTask = googleSignInClient.revokeAccess();
            if (revokeTask != null) {
                revokeTask.addOnCompleteListener(GoogleRevokeCallback.INSTANCE);
            }
        }

    }

    static final class GoogleSignOutCallback<TResult> implements OnCompleteListener<Void> {
        public final static GoogleSignOutCallback INSTANCE;

        @Override
        public final void onComplete(Task<Void> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        GoogleSignOutCallback() {
        }

        static {
            GoogleSignOutCallback callback = new GoogleSignOutCallback();
            INSTANCE = callback;
        }
    }


    static final class GoogleRevokeCallback<TResult> implements OnCompleteListener<Void> {
        public final static GoogleRevokeCallback INSTANCE;

        @Override
        public final void onComplete(Task<Void> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        GoogleRevokeCallback() {
        }

        static {
            GoogleRevokeCallback callback = new GoogleRevokeCallback();
            INSTANCE = callback;
        }
    }

}
