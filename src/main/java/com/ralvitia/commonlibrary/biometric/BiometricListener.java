/*
 * Receives the four biometric authentication outcomes on the main looper.
 */
package com.ralvitia.commonlibrary.biometric;

public interface BiometricListener {
    void onUserCancel();
    void onAuthError(String message);
    void onAuthFail();
    void onAuthSuccess();
}
