package com.ralvitia.commonlibrary.image;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The default result code is 3; ErrorResult uses 4 for the same default.
 */
public final class WarningResult extends ResultCode {

    public WarningResult(int resultCode) {
        super(resultCode, null);
    }

    // Default-argument constructor: bit 1 of the mask selects the default code 3.
    public WarningResult(int resultCode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 3 : resultCode);
    }
}
