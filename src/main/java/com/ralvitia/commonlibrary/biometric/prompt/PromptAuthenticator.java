/*
 * Runs one biometric prompt bound to a cryptographic signature and reports the outcome to a
 * BiometricListener. authenticate creates a ListenerHandler on the main looper and asks a
 * SignatureHelper to produce a Signature for the key name and algorithm. It then builds an
 * androidx BiometricPrompt with defaulted prompt text and starts it with that signature as the
 * CryptoObject. AuthCallback turns each BiometricPrompt callback into a numbered handler message,
 * which ListenerHandler dispatches to the listener. On success, the same SignatureHelper that
 * produced the signature checks the authenticated one.
 */
package com.ralvitia.commonlibrary.biometric.prompt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.ralvitia.commonlibrary.biometric.BiometricListener;
import com.ralvitia.commonlibrary.biometric.info.PromptInfo;
import com.ralvitia.commonlibrary.biometric.status.KeyStoreHelper;
import com.ralvitia.commonlibrary.biometric.status.SignatureHelper;

import java.security.Signature;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PromptAuthenticator {
    /**
     * May be null; authenticate substitutes defaults for every field in that case.
     */
    private PromptInfo promptInfo;
    private final String keyName;
    private final String algorithm;
    /**
     * One static single-thread executor serves every instance, so BiometricPrompt callbacks from
     * successive prompts run one at a time on that thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static {
        new Companion();
    }

    public PromptAuthenticator(PromptInfo promptInfo,
                               String keyName,
                               String algorithm) {
        this.promptInfo = promptInfo;
        this.keyName = keyName;
        this.algorithm = algorithm;
    }

    public static final class Companion {
        private Companion() {}
    }

    /** Forwards the message codes 6678 (error), 6679 (success), 6680 (fail) and 6681 (cancel) to the listener. */
    public static final class ListenerHandler extends Handler {
        final BiometricListener listener;

        ListenerHandler(BiometricListener listener, Looper looper) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6678: {
                    // msg.obj carries the error text. A null becomes an empty string, so
                    // onAuthError never receives null.
                    String message = (String) msg.obj;
                    if (message == null) {
                        message = "";
                    }
                    listener.onAuthError(message);
                    break;
                }
                case 6679:
                    listener.onAuthSuccess();
                    break;
                case 6680:
                    listener.onAuthFail();
                    break;
                case 6681:
                    listener.onUserCancel();
                    break;
                // Codes outside 6678 to 6681 are ignored.
                default:
                    break;
            }
        }
    }

    public static final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
        final ListenerHandler handler;
        final SignatureHelper signatureUtils;

        AuthCallback(ListenerHandler handler,
                     SignatureHelper signatureUtils) {
            super();
            this.handler = handler;
            this.signatureUtils = signatureUtils;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            // Only a tap on the negative button counts as a user cancel. Other errors, such as
            // ERROR_USER_CANCELED from dismissing the prompt or a lockout, reach the listener as
            // onAuthError carrying the system's error text.
            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                KeyStoreHelper.sendHandlerMessage(handler, 6681, null, 4, null);
            } else {
                KeyStoreHelper.sendHandlerMessage(handler, 6678, errString.toString());
            }
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            // The result's CryptoObject or its signature can be null. In that case no message is
            // sent, and the listener gets no callback for this success.
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            Signature signature = cryptoObject != null ? cryptoObject.getSignature() : null;
            if (signature != null) {
                // A null verify result counts as failure, so it sends 6680 rather than 6679.
                if (Boolean.TRUE.equals(signatureUtils.verify(signature))) {
                    KeyStoreHelper.sendHandlerMessage(handler, 6679, null, 4, null);
                } else {
                    KeyStoreHelper.sendHandlerMessage(handler, 6680, null, 4, null);
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // BiometricPrompt calls this for each rejected attempt while the prompt stays open, so
            // onAuthFail can fire several times before a final success, error or cancel.
            KeyStoreHelper.sendHandlerMessage(handler, 6680, null, 4, null);
        }
    }

    /**
     * context must be a FragmentActivity, or the cast below throws ClassCastException.
     * BiometricPrompt callbacks run on a shared single-thread executor and are relayed to the main
     * looper.
     */
    public final void authenticate(Context context, BiometricListener listenerBiometrics) {

        ExecutorService executor = EXECUTOR;
        // Binding to the main looper makes every listener method run on the UI thread, even though
        // callbacks arrive on the executor thread.
        ListenerHandler handler = new ListenerHandler(listenerBiometrics, Looper.getMainLooper());
        // This instance is shared with AuthCallback, so the signature verified on success comes
        // from the same helper that created it.
        SignatureHelper signatureUtils = new SignatureHelper();

        Signature signature = signatureUtils.sign(
            keyName,
            algorithm,
            handler
        );

        BiometricPrompt biometricPrompt = new BiometricPrompt(
            (FragmentActivity) context,
            executor,
            new AuthCallback(handler, signatureUtils)
        );

        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        // A missing promptInfo or title falls back to "Title", and a missing cancel text to
        // "Cancel". Subtitle and description fall back to empty strings.
        String title = promptInfo != null ? promptInfo.getTitle() : null;
        promptInfoBuilder.setTitle(title != null ? title : "Title");
        String subTitle = promptInfo != null ? promptInfo.getSubTitle() : null;
        promptInfoBuilder.setSubtitle(subTitle != null ? subTitle : "");
        String description = promptInfo != null ? promptInfo.getDescription() : null;
        promptInfoBuilder.setDescription(description != null ? description : "");
        String cancelText = promptInfo != null ? promptInfo.getCancelText() : null;
        // androidx requires a non-empty title and negative button text, or build throws
        // IllegalArgumentException. The defaults cover null, but an empty string supplied in
        // PromptInfo would still fail here.
        promptInfoBuilder.setNegativeButtonText(cancelText != null ? cancelText : "Cancel");
        BiometricPrompt.PromptInfo builtPromptInfo = promptInfoBuilder.build();

        // With no signature the prompt is never shown, so authentication only runs bound to a
        // CryptoObject.
        if (signature != null) {
            biometricPrompt.authenticate(
                builtPromptInfo,
                new BiometricPrompt.CryptoObject(signature)
            );
        }
    }
}
