/*
 * Holds one shared REST error code constant as a singleton.
 */
package com.welmelio.mycity.utils;

public final class RestErrors {
    public static final int ERROR_CLOSE_TICKET = 5003;
    public static final RestErrors INSTANCE = new RestErrors();

    private RestErrors() {
    }
}
