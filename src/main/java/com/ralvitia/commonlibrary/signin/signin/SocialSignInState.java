/*
 * Mutable holder pairing the latest social sign-in request with its response. Both start null, and
 * the setters replace them with no checks or synchronization, so readers must handle null.
 */
package com.ralvitia.commonlibrary.signin.signin;

public final class SocialSignInState {

    private SocialSignInRequest socialSignInRequest;

    private SocialSignInResponse socialSignInResponse;

    public final void setSocialSignInResponse(SocialSignInResponse body) {

        this.socialSignInResponse = body;
    }

    public final SocialSignInResponse getSocialSignInResponse() {
        return this.socialSignInResponse;
    }

    public final SocialSignInRequest getSocialSignInRequest() {
        return this.socialSignInRequest;
    }

    public final void setSocialSignInRequest(SocialSignInRequest request) {

        this.socialSignInRequest = request;
    }

}
