/*
 * Singleton zero-argument function that returns AuthManager.INSTANCE.getCurrentToken() on each
 * call; tokenFlow and observeCurrentToken subscribe through it.
 */
package com.ralvitia.networklib.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CurrentTokenGetter extends Lambda<Token> implements Function0<Token> {

	public static final CurrentTokenGetter INSTANCE = new CurrentTokenGetter();

	@Override
	public Token invoke() {
		return AuthManager.INSTANCE.getCurrentToken();
	}

	CurrentTokenGetter() {
		super(0);
	}
}
