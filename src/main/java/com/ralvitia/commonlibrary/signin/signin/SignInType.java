/*
 * The four sign-in kinds; SignOutManager matches their name() strings.
 */
package com.ralvitia.commonlibrary.signin.signin;

public enum SignInType {
    APP,
    GOOGLE,
    FACEBOOK,
    LINKED_IN;

}
