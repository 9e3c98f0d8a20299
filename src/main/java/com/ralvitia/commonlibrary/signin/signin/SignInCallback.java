/*
 * Receives the outcome of a sign-in: success with no data, or failure carrying an ApiError.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.ralvitia.networklib.network.ApiError;

public interface SignInCallback {

    public void onSuccess();

    void onError(ApiError apiError);

}
