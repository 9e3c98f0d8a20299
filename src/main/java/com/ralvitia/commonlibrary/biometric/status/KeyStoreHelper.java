package com.ralvitia.commonlibrary.biometric.status;

import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;

/**
 * The biometric sign-in key pair in the Android key store, and the relay of results to the
 * prompt's handler.
 */
public final class KeyStoreHelper {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String DEFAULT_KEY_NAME = "biometric_sign_in_key";

    private KeyStoreHelper() {
    }

    /** Returns the key pair stored under keyName, creating it on first use; null when the key store fails. */
    public static KeyPair getKeyPair(String keyName) {
        String alias = keyName != null ? keyName : DEFAULT_KEY_NAME;
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
                generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build());
                return generator.generateKeyPair();
            }
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            Certificate certificate = keyStore.getCertificate(alias);
            return new KeyPair(certificate.getPublicKey(), privateKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static void logError(Handler handler, int code, String message) {
        sendHandlerMessage(handler, code, message);
    }

    public static void sendHandlerMessage(Handler handler, int what, String obj) {
        if (handler != null) {
            Message message = Message.obtain(handler, what, obj);
            handler.sendMessage(message);
        }
    }

    /** Kotlin default-argument form: bit 2 of the mask leaves the message text out. */
    public static void sendHandlerMessage(Handler handler, int what, String obj, int mask, Object marker) {
        sendHandlerMessage(handler, what, (mask & 4) != 0 ? null : obj);
    }
}
