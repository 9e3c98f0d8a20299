/*
 * Holds a fixed request code, set to 1001 in a static initializer and exposed read-only.
 */
package app.utils;

public final class RequestCodes {
    private static int requestCode;

    public static final int getRequestCode() {
       return requestCode;
    }

    static {
        requestCode = 1001;
    }
}
