/*
 * Abstract base for integer result codes; subclasses reach it only through the public marker
 * constructor.
 */
package com.ralvitia.commonlibrary.image;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResultCode {
    private ResultCode(int resultCode) {
    }

    public ResultCode(int resultCode, DefaultConstructorMarker marker) {
        this(resultCode);
    }
}
