/*
 * Exposes the two fixed status strings, "SUCCESS" and "FAIL", through static getters and a
 * Companion object that forwards to them, so callers can use either form.
 */
package com.ralvitia.networklib.remoteupdate;

public final class RemoteUpdateStatus {
    public static final Companion Companion;
    private static String successValue;
    private static String failValue;

    static {
        successValue = "SUCCESS";
        failValue = "FAIL";
        Companion = new Companion();
        successValue = "SUCCESS";
        failValue = "FAIL";
    }

    public static final String getFailValue() {
        return failValue;
    }

    public static final String getSuccessValue() {
        return successValue;
    }

    /**
     * Holds no state; each getter reads the outer static fields at call time.
     */
    public static final class Companion {
        private Companion() {}

        public final String getSuccessValue() {
            return RemoteUpdateStatus.getSuccessValue();
        }

        public final String getFailValue() {
            return RemoteUpdateStatus.getFailValue();
        }
    }
}
