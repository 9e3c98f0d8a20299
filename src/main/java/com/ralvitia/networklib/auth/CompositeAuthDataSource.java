/*
 * Combines a local token store with a remote token endpoint behind one TokenRepository. Reads go
 * to the local store first, and the remote store is asked only when no usable local token exists.
 * Any token fetched or refreshed remotely is written back locally. Local writes set the token's
 * session flag: insertToken sets it to false and saveToken sets it to true. Only getStoredToken
 * and updateToken are ever called on the remote store.
 */
package com.ralvitia.networklib.auth;

public final class CompositeAuthDataSource implements TokenRepository{

    private final TokenRepository localDataSource;
    private final TokenRepository remoteDataSource;


    public CompositeAuthDataSource(TokenRepository localDataSource, TokenRepository remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Long insertToken(Token token) {
        // This changes the caller's Token object before it is stored, so the flag stays set on the
        // instance the caller holds.
        token.setSessionToken(false);
        return this.localDataSource.insertToken(token);
    }

    @Override
    public Token getStoredToken() {
        Token token = this.localDataSource.getStoredToken();
        // If the local token fails the hasAccessToken check, this goes to the remote fetch, so a
        // read can cause a network request and a local insert.
        return TokenExtensionsKt.hasAccessToken(token) ? token : fetchDefaultToken();
    }

    public Token fetchDefaultToken()  {
        Token token = this.remoteDataSource.getStoredToken();
        // A remote result is cached only when it is non-null and carries an access token.
        // Otherwise it is returned as is, which may be null.
        if(token != null && token.getAccessToken() != null) {
            insertToken(token);
        }
        return token;
    }

    @Override
    public Long saveToken(Token token) {
        token.setSessionToken(true);
        return this.localDataSource.saveToken(token);
    }

    @Override
    public Token getSessionToken() {
        return this.localDataSource.getSessionToken();
    }

    @Override
    public void clearTokens() {
        this.localDataSource.clearTokens();
    }

    @Override
    public Token updateToken(Token token) {
        Token t1 = this.remoteDataSource.updateToken(token);
        Token finalToken = null;

        Token nonNullToken = t1;
        if(nonNullToken != null) {
            // Only error-free tokens are stored, but the remote result is returned either way
            if(nonNullToken.getError() == null) {
                // If a token is already stored locally, saveToken is used and the session flag
                // becomes true. Otherwise insertToken is used and the flag becomes false.
                if(hasToken()) {
                    saveToken(nonNullToken);
                } else {
                    insertToken(nonNullToken);
                }
            }
            finalToken = nonNullToken;
        }
        return finalToken;
    }

    @Override
    public boolean hasToken() {
        return this.localDataSource.hasToken();
    }
}
