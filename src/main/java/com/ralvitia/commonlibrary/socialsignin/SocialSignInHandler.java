package com.ralvitia.commonlibrary.socialsignin;

/** Holds the listener of a screen that takes social sign-in results. */
public final class SocialSignInHandler {
    private SocialSignInHandler() {
    }

    /** Receives the provider token of a social sign-in, or its failure. */
    public interface SocialSignInListener {
        void onSocialSignInSuccess(String accessToken, String accountType, String sourceAcc, String signInAccountType);

        void onFailure(String signInAccountType, String error);
    }
}
