package com.heytap.baselib.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object SecurityUtils {

    object ECDSA {

        /**
         * Checks a DER-encoded SHA256withECDSA signature of body against a Base64 X.509 public key.
         * Any malformed key or signature counts as a failed check.
         */
        fun verify(body: ByteArray, signature: ByteArray, publicKey: String): Boolean {
            return try {
                // Base64.getDecoder() takes the basic alphabet without line breaks. A URL-safe or
                // MIME-wrapped key fails to decode, and the check returns false.
                val key = KeyFactory.getInstance("EC")
                    .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)))
                // Inside run the Signature is the receiver, so verify(signature) calls
                // Signature.verify, not this function.
                Signature.getInstance("SHA256withECDSA").run {
                    initVerify(key)
                    update(body)
                    verify(signature)
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
