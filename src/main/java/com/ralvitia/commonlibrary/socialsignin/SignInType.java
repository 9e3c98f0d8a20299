package com.ralvitia.commonlibrary.socialsignin;

import k.a0.d.g_2;

public abstract class SignInType {

    private SignInType(int type) {
    }

    /**
     * Subclasses pass null as the marker. Only the type is forwarded to the private constructor.
     */
    public SignInType(int type, g_2 $constructor_marker) {
        this(type);
    }
}
