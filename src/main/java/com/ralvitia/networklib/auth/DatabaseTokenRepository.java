/*
 * Token storage backed by the database token DAO. It converts between Token and TokenInfo with
 * TokenMapperKt and keeps the default token and session tokens apart.
 */
package com.ralvitia.networklib.auth;

import com.ralvitia.networklib.db.DatabaseInitializer;
import com.ralvitia.networklib.db.TokenInfo;

import kotlin.NotImplementedError;

public final class DatabaseTokenRepository implements TokenRepository {
    private final com.ralvitia.networklib.db.TokenRepository tokenDao;

    public DatabaseTokenRepository(com.ralvitia.networklib.db.TokenRepository tokenDaoMaster, DatabaseInitializer userTokenDaoMaster) {
        this.tokenDao = tokenDaoMaster;
    }

    @Override
    public Token getStoredToken() {
        // Reads the default token; a missing row yields null rather than an empty Token.
        TokenInfo tokenInfo = tokenDao.getDefaultToken();
        return (tokenInfo != null) ? TokenMapperKt.toToken(tokenInfo) : null;
    }

    @Override
    public Token getSessionToken() {
        TokenInfo tokenInfo = tokenDao.getSessionToken();
        return (tokenInfo != null) ? TokenMapperKt.toToken(tokenInfo) : null;
    }

    @Override
    public Long saveToken(Token token) {
        Boolean isSessionToken = true;
        // Mutates the caller's Token, so after saving it reports itself as a session token.
        token.setSessionToken(isSessionToken);
        return tokenDao.saveSessionToken(TokenMapperKt.toTokenInfo(token));
    }

    @Override
    public void clearTokens() {
        // Calls only the session-token delete; the default token written by insertToken is not
        // targeted here.
        tokenDao.deleteSessionTokens();
    }

    @Override
    public boolean hasToken() {
        return tokenDao.getSessionToken() != null;
    }

    @Override
    public Long insertToken(Token token) {
        // Saved as the default token, without the session-flag change that saveToken makes.
        return tokenDao.saveDefaultToken(TokenMapperKt.toTokenInfo(token));
    }

    @Override
    public Token updateToken(Token token) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }
}
