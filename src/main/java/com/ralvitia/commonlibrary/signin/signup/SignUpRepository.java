/*
 * Forwards each sign-up request unchanged from the view model to SignUpRemoteDataSource and
 * returns its result, with no caching or error handling of its own.
 */
package com.ralvitia.commonlibrary.signin.signup;

import com.ralvitia.commonlibrary.signin.signin.SocialSignInResponse;

public final class SignUpRepository {
    private SignUpRemoteDataSource remoteDataSource;

    public SignUpRepository(SignUpRemoteDataSource signUpRemoteDataSource) {
        this.remoteDataSource = signUpRemoteDataSource;
    }

    public final SignUpResponse signUp(SignUpRequest signUpRequest) {
        return this.remoteDataSource.signUp(signUpRequest);
    }

    public final SocialSignInResponse signUpWithSignIn(SignUpRequest signUpRequest) {
        return this.remoteDataSource.signUpWithSignIn(signUpRequest);
    }
}
