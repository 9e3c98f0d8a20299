/*
 * Reduces BiometricManager.canAuthenticate to a yes or no. The two public checks differ only in
 * how they treat hardware that has no enrolled biometrics: canAuthenticate counts it as available,
 * while isBiometricReady does not. A null context, a missing manager and every status except
 * success and that one case give false.
 */
package com.ralvitia.commonlibrary.biometric.status;

import android.content.Context;

import androidx.biometric.BiometricManager;

public final class BiometricStatus {
    public static final BiometricStatus INSTANCE = new BiometricStatus();

    private BiometricStatus() {}

    public final Boolean canAuthenticate(Context context) {
        return evaluateStatus(context, false);
    }

    public final Boolean isBiometricReady(Context context) {
        return evaluateStatus(context, true);
    }

    /** With isEnrolledToCheck, hardware without enrolled biometrics counts as not available. */
    private Boolean evaluateStatus(Context context,
                                   Boolean isEnrolledToCheck) {
        Integer biometricStatus = null;
        BiometricManager biometricManager = context != null ? BiometricManager.from(context) : null;
        if (biometricManager != null) {
            biometricStatus = biometricManager.canAuthenticate();
        }
        // Guards the switch below, because switching on a null Integer would throw
        // NullPointerException when it unboxes.
        if (biometricStatus == null) {
            return false;
        }
        switch (biometricStatus) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return false;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // For example, with BIOMETRIC_ERROR_NONE_ENROLLED, isBiometricReady passes true
                // and gets false, while canAuthenticate passes false and gets true.
                return !Boolean.TRUE.equals(isEnrolledToCheck);
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return false;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            // Other statuses, such as a required security update or an unknown code, are treated
            // as unavailable.
            default:
                return false;
        }
    }
}
