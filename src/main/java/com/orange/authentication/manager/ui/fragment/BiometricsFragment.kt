/*
 * Builds and at once shows a system biometric prompt bound to the given crypto object, and
 * forwards the prompt's callbacks to a listener. The texts come from the main set, and the
 * enrolment set replaces only the title and message. Despite the name, this is not a Fragment: all
 * the work happens in the constructor, so creating an instance starts authentication. The context
 * passed in must be a FragmentActivity, or the cast throws ClassCastException. Callbacks run on
 * the main executor.
 */
package com.orange.authentication.manager.ui.fragment

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.orange.authentication.manager.BiometricAuthenticator
import com.orange.authentication.manager.R
import javax.crypto.Cipher

class BiometricsFragment(
    ctx: Context,
    usage: BiometricAuthenticator.Usage,
    private val listener: BiometricsFragmentListener,
    private val crypto: BiometricPrompt.CryptoObject
) {

    private val promptInfo: BiometricPrompt.PromptInfo
    private val prompt: BiometricPrompt

    init {
        var title: String = ctx.getString(R.string.wass_fingerprint_main_title)
        var message: String = ctx.getString(R.string.wass_fingerprint_main_message)
        val sensor: String = ctx.getString(R.string.wass_fingerprint_main_sensor)
        val cancel: String = ctx.getString(R.string.wass_fingerprint_main_cancel_button)
        // Only ENROLMENT swaps title and message; the sensor description and cancel text are the
        // same for every usage.
        if (BiometricAuthenticator.Usage.ENROLMENT == usage) {
            title = ctx.getString(R.string.wass_fingerprint_enrolment_title)
            message = ctx.getString(R.string.wass_fingerprint_enrolment_message)
        }
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(message)
            .setDescription(sensor)
            .setNegativeButtonText(cancel)
            .build()
        prompt = BiometricPrompt(
            ctx as FragmentActivity, ContextCompat.getMainExecutor(ctx), object : BiometricPrompt.AuthenticationCallback() {
                // Lets only the first error reach the listener; later errors from the same prompt
                // are dropped, while failures and successes are never gated by it.
                private var active = true
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (active) {
                        listener.onError(errorCode, errString)
                        active = false
                    }
                }

                // Called for a biometric that was read but not recognised, so it can fire more
                // than once for a single prompt.
                override fun onAuthenticationFailed() {
                    listener.onFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // The listener gets null when the result carries no crypto object.
                    listener.onSuccess(result.cryptoObject?.cipher)
                }
            }
        )
        prompt.authenticate(promptInfo, crypto)
    }

    interface BiometricsFragmentListener {
        fun onSuccess(cipher: Cipher?)
        fun onError(errorCode: Int, errString: CharSequence)
        fun onFailed()
    }
}
