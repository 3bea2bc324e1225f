package com.orange.authentication.lowLevelApi.api

import android.content.Context

/**
 * Listener notified of the certificate pinning result.
 */
interface LowLevelAuthenticationCPListener {
    /**
     * Outcome of the certificate pinning check passed to certificatePinningResult. hash, issuer
     * and context are nullable and may be absent.
     */
    enum class CPStatus {
        CP_EXPECTED,
        CP_TRUST_FAILED,
        CP_NOT_DONE,
        CP_EXCEPTION,
    }

    /**
     * Called with the result of the certificate pinning check
     */
    fun certificatePinningResult(status: CPStatus, hash: String?, issuer: String?, context: Context?)
}
