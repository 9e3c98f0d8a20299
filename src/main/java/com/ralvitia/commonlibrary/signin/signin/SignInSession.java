/*
 * Mutable holder that pairs a session key string with a SignInType. Both start null and change
 * only through the setters, which accept any value, null included, without checks.
 */
package com.ralvitia.commonlibrary.signin.signin;

public final class SignInSession {
    private String sessionKey;
    private SignInType sessionData;

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final SignInType getSessionData() {
        return this.sessionData;
    }

    public final void setSessionData(SignInType signInType) {
        this.sessionData = signInType;
    }
}
