/*
 * Supplies a Cipher for biometric prompts, backed by an AES key stored in the Android Keystore
 * under one fixed alias. createCipher loads the key, creates it if it is absent, and returns a
 * cipher ready to encrypt; on any failure it deletes the key so the next call starts from a new
 * one.
 */
package com.orange.authentication.manager

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

@TargetApi(Build.VERSION_CODES.M)
object BiometricKeyManager {

    private fun loadKey(): SecretKey? {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // getKey gives null when the alias has no entry; keystore errors are swallowed as
            // well, so in both cases createCipher generates a new key.
            return keyStore.getKey("Was_key", null) as SecretKey?
        } catch (e: Exception) {}
        return null
    }

    private fun deleteKey() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.deleteEntry("Was_key")
    }

    fun createCipher(): Cipher? {
        try {
            var secretKey = loadKey()
            if (secretKey == null) {
                val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
                )

                // A validity of -1 requires user authentication for every cipher operation; the
                // CBC mode and PKCS7 padding must match the transformation requested below.
                keyGenerator.init(
                    android.security.keystore.KeyGenParameterSpec.Builder(
                        "Was_key",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationValidityDurationSeconds(-1)
                        .apply {
                            // Enrolling a new biometric permanently invalidates this key.
                            setInvalidatedByBiometricEnrollment(true)
                        }
                        .build()
                )
                secretKey = keyGenerator.generateKey()
            }
            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher
        } catch (e: Exception) {
            // Any failure, such as init on an invalidated key, removes the alias so the next
            // createCipher regenerates it; delete errors are ignored and null is returned.
            try {
                deleteKey()
            } catch (e2: Exception) {}
        }
        return null
    }
}
