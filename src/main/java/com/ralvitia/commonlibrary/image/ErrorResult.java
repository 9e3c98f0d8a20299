package com.ralvitia.commonlibrary.image;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The default result code is 4; WarningResult uses 3 for the same default.
 */
public final class ErrorResult extends ResultCode {
    public ErrorResult(int resultCode) {
        super(resultCode, null);
    }

    // Default-argument constructor: bit 1 of the mask selects the default code 4.
    public ErrorResult(int resultCode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 4 : resultCode);
    }
}
