/*
 * Contract shared by social sign-ins: initialize() comes before signIn(), and the host forwards
 * onActivityResult. Outcomes go to SignInListener, either as the token with three account strings
 * or as the sign-in account type with an error message.
 */
package com.ralvitia.commonlibrary.socialsignin;

import android.content.Intent;

public interface SocialSignIn {

    void initialize();

    void signIn();

    void setTokenListener(SocialSignIn.TokenEventsListener<?> tokenEventsListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface TokenEventsListener<T> {

        void onStart();

        void onSuccess();

        boolean isCompleted();
    }

    interface SignInListener {

        abstract void onSuccess(String token, String accountType, String sourceAccount, String signInAccountType);

        abstract void onFailure(String signInAccountType, String error);
    }

}
