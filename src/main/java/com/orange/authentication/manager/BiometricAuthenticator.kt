/*
 * Runs a biometric prompt for one account and routes its outcome by the Usage given at
 * construction. startAuthentication builds a cipher and, when one exists and biometrics are
 * available, hands it to a BiometricsFragment with this object as listener; that fragment calls
 * back onSuccess, onFailed or onError. Success either completes enrolment, logs in with the cipher
 * or goes through SSO. Cancellation, unavailability or errors end in fallbackAction, which
 * defaults to handleFailure and can be replaced through setFallbackAndStart. The authenticated
 * flag is reset on each start and records whether any attempt was made, which picks the cancel
 * event that gets tracked.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.biometric.BiometricPrompt
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.fragment.BiometricsFragment
import com.orange.authentication.manager.ui.fragment.PasswordFragment
import javax.crypto.Cipher

class BiometricAuthenticator(
    private val usage: Usage,
    private val context: Context,
    private val masterAuthenticator: ClientAuthenticationManager,
    private val account: String,
    private val client: ClientAuthenticationApiListener?,
    private val skipCipherEnrolment: Boolean,
    private val fstrict: Boolean
) : BiometricsFragment.BiometricsFragmentListener {
    /**
     * Selects the branch taken in onSuccess and handleFailure; NONE matches no branch in either,
     * so both do nothing for it.
     */
    enum class Usage {
        ENROLMENT,
        PWD,
        SSO,
        NONE
    }

    private val configuration: ClientAuthenticationApiConfigurationImpl

    /**
     * Set by both onFailed and onSuccess, so it means a fingerprint attempt happened, not that one
     * passed; handleFailure reads it to choose between the cancel and cancel-without-try events.
     */
    private var authenticated = false
    /**
     * Runs on every cancelled or failed outcome; setFallbackAndStart replaces it before a start so
     * callers can supply their own handling.
     */
    private var fallbackAction: () -> Unit = { handleFailure() }

    /**
     * For ENROLMENT, records the failure and the cancellation, then still reports success to the
     * manager with no data, so the flow completes without biometrics; for PWD and SSO, records the
     * failure and sends the user to the password screen.
     */
    private fun handleFailure() {
        val eventParameters = AnalyticsEvent.EventParameters()
        eventParameters.bundle.putString(
            ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
            NetworkChecker.getLoginType(account)
        )
        if (Usage.ENROLMENT === usage) {
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isBiometricEnrolment.value)
            ErrorTracer.traceError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_ENROLMENT
                ),
                account
            )
            ErrorTracer.traceError(
                ClientAuthenticationApiErrorData.UserCancellation(
                    ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_BIOMETRIC_ENROLMENT
                ),
                account
            )
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isUserCancelBiometricEnrolment.value)

            if (authenticated) {
                AnalyticsEvent.dispatcher.track(
                    AnalyticsEvent.EtId1CancelEvent(eventParameters),
                    context.applicationContext
                )
            } else {
                AnalyticsEvent.dispatcher.track(
                    AnalyticsEvent.EtId1CancelNoTryEvent(eventParameters),
                    context.applicationContext
                )
            }

            masterAuthenticator.notifySuccess(account, client, null)

        } else if (Usage.PWD === usage) {
            AnalyticsTracker.getInstance()
                .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isBiometricPwd.value)
            ErrorTracer.traceError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_PWD
                ),
                account
            )
            showPasswordFragment()
        } else if (Usage.SSO === usage) {
            AnalyticsEvent.dispatcher.track(
                AnalyticsEvent.Reauth1CancelEvent(eventParameters),
                context.applicationContext
            )

            AnalyticsTracker.getInstance()
                .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isBiometricSso.value)
            ErrorTracer.traceError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_SSO
                ),
                account
            )

            showPasswordFragment()
        }
    }

    /**
     * Resets the stored session for this account before running the fallback; used for error codes
     * other than a user cancel and when the prompt cannot start.
     */
    private fun completeWithFallback() {
        AuthenticationManager.resetSession(
            configuration,
            account,
            context
        )
        fallbackAction()
    }


    /**
     * The context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     */
    private fun showPasswordFragment() {
        PasswordFragment.navigateToLogin(
            (context as androidx.appcompat.app.AppCompatActivity),
            account,
            skipCipherEnrolment,
            fstrict
        )
    }

    /**
     * A rejected fingerprint does not end the flow here; it only marks that a try happened and
     * tracks an analytics event.
     */
    override fun onFailed() {
        authenticated = true
        val eventParameters = AnalyticsEvent.EventParameters()
        eventParameters.bundle.putString(
            ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
            NetworkChecker.getLoginType(account)
        )
        AnalyticsEvent.dispatcher.track(
            AnalyticsEvent.EtId1AuthFingerprintEvent(eventParameters),
            context.applicationContext
        )
    }

    /**
     * User cancel and the negative button run the fallback directly and keep the session; any
     * other code, for example a lockout, first resets the session through completeWithFallback.
     */
    override fun onError(errorCode: Int, errString: CharSequence) {
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
            errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
        ) {
            fallbackAction()
        } else {
            completeWithFallback()
        }
    }

    /**
     * PWD passes fstrict on to authenticateWithCipher, while SSO without an active SSO session
     * always passes false; the cipher may be null and is forwarded as is.
     */
    override fun onSuccess(cipher: Cipher?) {
        authenticated = true
        if (Usage.ENROLMENT === usage) {
            masterAuthenticator.notifySuccess(account, client, null)
        } else if (Usage.PWD === usage) {
            masterAuthenticator.authenticateWithCipher(cipher, fstrict)
        } else if (Usage.SSO === usage) {
            if (AuthenticationManager.isSsoConnected(account, context, configuration)
            ) {
                AuthenticationLauncher.loginWithSso(
                    client, masterAuthenticator, account, context
                )
            } else {
                masterAuthenticator.authenticateWithCipher(cipher, false)
            }
        }
    }

    /**
     * The replaced fallback stays in place for later starts on this instance too.
     */
    fun setFallbackAndStart(error: () -> Unit) {
        fallbackAction = error
        startAuthentication()
    }

    fun onFallback() {
        completeWithFallback()
    }

    /**
     * Resetting here makes the cancel analytics reflect only the current prompt.
     */
    fun startAuthentication() {
        authenticated = false
        val cipher = BiometricKeyManager.createCipher()
        // A null cipher or missing biometric support skips the prompt and goes straight to
        // completeWithFallback, resetting the session.
        if (cipher != null && BiometricSupport.isAvailable(context)) {
            BiometricsFragment(
                context, usage,
                this, BiometricPrompt.CryptoObject(cipher)
            )
        } else {
            onFallback()
        }
    }

    companion object {}

    /**
     * Fetched once per instance and used for session resets and the SSO check.
     */
    init {
        configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration()
    }
}
