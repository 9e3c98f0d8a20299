package com.ralvitia.commonlibrary.socialsignin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SocialSignInType extends SignInType {

    /**
     * Passes the value through unchanged. The mask constructor below substitutes a default
     * instead.
     */
    public SocialSignInType(int signInType) {
        super(signInType, null);
    }

    // Applies the default sign in type when the first bit of the mask is set.
    public SocialSignInType(int signInType, int mask, DefaultConstructorMarker $constructor_marker) {
        // Example: mask 3 gives type 2, while mask 2 keeps signInType.
        this((mask & 1) != 0 ? 2 : signInType);
    }

}
