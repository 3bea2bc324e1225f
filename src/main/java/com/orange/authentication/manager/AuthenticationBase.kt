/*
 * Receives certificate pinning results from the low-level Volley authentication client and turns
 * them into analytics events. An instance registers itself on a client through either bind method.
 * After that the client can call certificatePinningResult, which packs hash and info into one
 * parameter bundle and lets the status choose which event the shared dispatcher tracks.
 */
package com.orange.authentication.manager

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationCPListener
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.ui.AnalyticsEvent

open class AuthenticationBase : LowLevelAuthenticationCPListener {

    /**
     * Nothing is tracked when context is null, and any status other than the four listed falls
     * into the empty branch. Hash and info may be null and are stored as they are under their
     * event key names.
     */
    override fun certificatePinningResult(status: LowLevelAuthenticationCPListener.CPStatus, hash: String?, info: String?, context: Context?) {
        val params = AnalyticsEvent.EventParameters()
        params.bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.hash.name, hash)
        params.bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.info.name, info)
        context?.let {
            when (status) {
                LowLevelAuthenticationCPListener.CPStatus.CP_EXCEPTION -> AnalyticsEvent.dispatcher.track(AnalyticsEvent.CpTrustFailedAltEvent(params), context)
                LowLevelAuthenticationCPListener.CPStatus.CP_NOT_DONE -> AnalyticsEvent.dispatcher.track(AnalyticsEvent.CpAuthMethodNotServerTrustEvent(params), context)
                LowLevelAuthenticationCPListener.CPStatus.CP_TRUST_FAILED -> AnalyticsEvent.dispatcher.track(AnalyticsEvent.CpTrustFailedEvent(params), context)
                LowLevelAuthenticationCPListener.CPStatus.CP_EXPECTED -> AnalyticsEvent.dispatcher.track(AnalyticsEvent.CpExpectedEvent(params), context)
                else -> {}
            }
        }
    }

     /**
      * Makes this object the pinning listener of the given client, or does nothing when the client
      * is null.
      */
     fun bindPinningListener(api: LowLevelAuthenticationUsingVolley?) {
        api?.certificatePinningListener = this
    }

     /**
      * Does exactly what bindPinningListener does, replacing whatever listener the client held
      * before.
      */
     fun rebindPinningListener(api: LowLevelAuthenticationUsingVolley?) {
        api?.certificatePinningListener = this
    }
}
