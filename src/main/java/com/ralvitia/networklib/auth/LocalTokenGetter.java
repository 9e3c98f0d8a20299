/*
 * Singleton zero-argument function that returns AuthManager.INSTANCE.getLocalToken(), the stored
 * token whatever loggedIn says; observeLocalToken subscribes through it.
 */
package com.ralvitia.networklib.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocalTokenGetter extends Lambda<Token> implements Function0<Token> {

	public static final LocalTokenGetter INSTANCE = new LocalTokenGetter();

	@Override
	public Token invoke() {
		return AuthManager.INSTANCE.getLocalToken();
	}

	LocalTokenGetter() {
		super(0);
	}
}
