/*
 * Token storage contract with a stored default token and a session token, plus save, insert, clear
 * and update operations.
 */
package com.ralvitia.networklib.auth;

public interface TokenRepository {
    Token getStoredToken();

    Token getSessionToken();

    Long saveToken(Token token);

    Long insertToken(Token token);

    void clearTokens();

    boolean hasToken();

    Token updateToken(Token token);
}
