/*
 * Forwards password and social sign-in calls unchanged to the remote data source given at
 * construction and returns its results as is.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.ralvitia.networklib.auth.Token;

public class SignInRepository {
    private SignInRemoteDataSource remoteDataSource;

    public final Token authenticate(String userName, String password) {

        return remoteDataSource.authenticate(userName,password);
    }

    public final SocialSignInResponse socialSignIn(SocialSignInRequest socialSignInRequest) {

        return remoteDataSource.socialSignIn(socialSignInRequest);
    }

    public SignInRepository(SignInRemoteDataSource signInRemoteDataSource) {
        super();
        this.remoteDataSource = signInRemoteDataSource;
    }
}
