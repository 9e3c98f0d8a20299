package com.ralvitia.commonlibrary.signin.signin;

public interface SignInConfig {

    boolean isEnabled();

    String getClientId();

    String getRedirectUrl();

    /** The client secret the Google code exchange sends with the client id. */
    String getClientSecret();

    /** Whether device registrations carry the OS name. */
    boolean osRequired();
}
