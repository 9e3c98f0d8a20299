package com.ralvitia.commonlibrary.signin.signin;

public interface SignInConfig {

    boolean isEnabled();

    String getClientId();

    String getRedirectUrl();
}
