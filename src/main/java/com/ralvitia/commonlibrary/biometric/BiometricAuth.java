/*
 * Gates a biometric sign-in on whether the device is ready for it. authenticate asks
 * BiometricStatus whether biometrics are ready, meaning hardware is present and enrolled. If they
 * are, it passes the stored prompt text, key name and algorithm to a new PromptAuthenticator. If
 * not, it shows the settings alert with that helper's default title and message. Instances come
 * only from Builder.build, which copies the builder's values through the private constructor.
 */
package com.ralvitia.commonlibrary.biometric;

import android.content.Context;

import com.ralvitia.commonlibrary.biometric.dialog.AlertDialogHelper;
import com.ralvitia.commonlibrary.biometric.info.PromptInfo;
import com.ralvitia.commonlibrary.biometric.prompt.PromptAuthenticator;
import com.ralvitia.commonlibrary.biometric.status.BiometricStatus;

public final class BiometricAuth {
    private String keyName;
    private String algorithm;
    private PromptInfo promptInfo;

    public static final Companion Companion = new Companion();

    private BiometricAuth(Builder builder){
        this.keyName = builder.getKeyName();
        this.algorithm = builder.getAlgorithm();
        this.promptInfo = builder.getPromptInfo();
        builder.getListener();
    }

    public static final class Builder {

        private BiometricListener listener;
        private String keyName;
        private String algorithm;
        private PromptInfo promptInfo;

        public final String getKeyName() {
            return keyName;
        }

        public final String getAlgorithm() {
            return algorithm;
        }

        public final PromptInfo getPromptInfo() {
            return promptInfo;
        }

        public final BiometricListener getListener() {
            return listener;
        }

        public final Builder setPromptInfo(PromptInfo model) {
            promptInfo = model;
            return this;
        }

        public final BiometricAuth build() {
            return new BiometricAuth(this);
        }
    }

    public final void authenticate(Context context, BiometricListener listenerBiometrics) {
        // Boolean.TRUE.equals counts a null result as not ready, so only an explicit true opens
        // the prompt.
        if (Boolean.TRUE.equals(BiometricStatus.INSTANCE.isBiometricReady(context))) {
            this.showPrompt(
                context,
                promptInfo,
                listenerBiometrics
            );
        } else {
            // Passing null for both title and message makes the helper fall back to its string
            // resources.
            AlertDialogHelper.showAlertDialog(context, null, null);
        }
    }

    private void showPrompt(
            Context context,
            PromptInfo model,
            BiometricListener listenerBiometrics
    ) {
        // A fresh authenticator is made per call, so each attempt gets its own handler and
        // signature helper, and no prompt state carries over between calls.
        new PromptAuthenticator(
            model,
            keyName,
            algorithm
        ).authenticate(
                    context,
                    listenerBiometrics
        );
    }

    public static final class Companion {
        private Companion() {}
    }
}
