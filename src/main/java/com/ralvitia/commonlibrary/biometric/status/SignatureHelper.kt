/*
 * Signs a payload derived from a keystore key pair and keeps the public key, payload and signature
 * bytes so that verify can check them later. sign must therefore run first on the same instance,
 * and below API 23 it does nothing and returns null.
 */
package com.ralvitia.commonlibrary.biometric.status

import android.os.Build
import android.os.Handler
import android.util.Base64
import java.security.PublicKey
import com.ralvitia.commonlibrary.biometric.status.KeyStoreHelper.getKeyPair
import com.ralvitia.commonlibrary.biometric.status.KeyStoreHelper.logError
import java.security.Signature

class SignatureHelper {
    private var publicKey: PublicKey? = null
    private var signedPayload: String? = null
    private var signatureBytes: ByteArray? = null

    fun sign(keyName: String?, algorithm: String?, logListener: Handler?): Signature? {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val keyPair = getKeyPair(keyName)
            publicKey = keyPair?.public
            val privateKey = keyPair?.private
            // The payload is the URL-safe Base64 of the encoded public key, a colon, then the key
            // name.
            signedPayload = Base64.encodeToString(publicKey?.encoded, Base64.URL_SAFE) + ":" + keyName

            try {
                var verifyAlgorithm = algorithm
                if (algorithm == null) verifyAlgorithm = "SHA256withECDSA"
                val signature = Signature.getInstance(verifyAlgorithm)
                signature.initSign(privateKey)
                signedPayload?.let {
                    signature.update(it.toByteArray())
                }
                signatureBytes = signature.sign()
                return signature
            } catch (e: Exception) {
                logError(logListener, 6678, e.message)
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Switches the Signature returned by sign to verification using the stored public key and
     * payload; a null signature gives null.
     */
    fun verify(signature: Signature?): Boolean? {
        signature?.initVerify(publicKey)
        signedPayload?.let { signature?.update(it.toByteArray()) }
        return signature?.verify(signatureBytes)
    }
}
