/*
 * Reports whether biometric login can be offered: true only when either the biometric or the
 * fingerprint permission is granted and BiometricManager says authentication can succeed.
 */
package com.orange.authentication.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.biometric.BiometricManager

class BiometricSupport {
    companion object {
        fun isAvailable(ctx: Context): Boolean {
            return try {
                val biometricPermission: Int = ctx.checkSelfPermission(Manifest.permission.USE_BIOMETRIC)
                val fingerprintPermission: Int = ctx.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                val biom: BiometricManager = BiometricManager.from(ctx)
                if ((biometricPermission == PackageManager.PERMISSION_GRANTED || fingerprintPermission == PackageManager.PERMISSION_GRANTED) && biom.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                    true
                } else {
                    false
                }
            } catch (ex: Exception) {
                false
            }
        }
    }
}
