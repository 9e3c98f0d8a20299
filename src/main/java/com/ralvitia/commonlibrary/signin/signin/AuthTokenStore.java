/*
 * Declares a store that saves an auth and refresh token pair together, reads them back with or
 * without a SignInUser, and renders a Token as text.
 */
package com.ralvitia.commonlibrary.signin.signin;

import com.ralvitia.networklib.auth.Token;

public interface AuthTokenStore {


  void saveTokens(String authToken, String refreshToken);


  String getAuthToken();

  String getRefreshToken();


  String getAuthTokenFor(SignInUser user);

  String getRefreshTokenFor(SignInUser user);

  String tokenToString(Token token);

}
