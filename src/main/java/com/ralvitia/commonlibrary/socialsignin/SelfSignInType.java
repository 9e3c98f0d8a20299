package com.ralvitia.commonlibrary.socialsignin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelfSignInType extends SignInType {

    public SelfSignInType(int signInType) {
        super(signInType, null);
    }

    // Applies the default sign in type when the first bit of the mask is set.
    public SelfSignInType(int signInType, int mask, DefaultConstructorMarker $constructor_marker) {
        // Example: mask 1 gives type 1, while mask 0 keeps signInType.
        this((mask & 1) != 0 ? 1 : signInType);
    }

}
