/*
 * Abstract base for sign in types; subclasses pass their type and a null marker.
 */
package com.ralvitia.commonlibrary.socialsignin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SignInType {

    private SignInType(int type) {
    }

    public SignInType(int type, DefaultConstructorMarker $constructor_marker) {
        this(type);
    }
}
