/*
 * Requests a web-app continuity id for an identity and reports progress through a LiveData. It
 * publishes ON_GOING first, then either DONE with a redirect URL or ERROR with the encoded error
 * URL and the wrapped error. startContinuity starts the request, and the handler itself receives
 * the low-level success and error callbacks. Every update uses setValue, so these calls must run
 * on the main thread.
 */
package com.orange.authentication.manager

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelContinuityListener
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.WebAppContinuityData
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class WebAppContinuityHandler(private var status: MutableLiveData<WebAppContinuityData>, context: Context, conf: ClientAuthenticationApiConfigurationImpl,
                              private val returnUrl: String, private val errorUrl: String):
    LowLevelContinuityListener {
    private val authenticationApi: LowLevelAuthenticationUsingVolley

    init {
        // One low-level client is created per handler, using the configuration's low-level
        // settings.
        authenticationApi = LowLevelAuthenticationUsingVolley(context, conf.lowLevelAuthenticationConfiguration)
    }

    fun startContinuity(identity: LowLevelAuthenticationIdentity) {
        status.setValue(
            WebAppContinuityData(
                WebAppContinuityData.WebAppContinuityStatus.ON_GOING, null,
                null
            )
        )
        // Any pending request under the shared continuity request id is cancelled before the new
        // one is issued.
        authenticationApi.cancelOngoingAuthenticationRequest(LowLevelContinuityListener.REQUESTID_FOR_CONTINUTY)
        authenticationApi.getWebAppContinuityId(identity, this)
    }

    override fun onError(requestId: String, error: LowLevelAuthenticationApiErrorData?) {
        // Wraps the low-level error, which may be null, in the client error type.
        val hlError = ClientAuthenticationApiErrorData.LowLevelError(error)
        // The error URL is URL-encoded as UTF-8; for example, a space becomes "+".
        status.setValue(
            WebAppContinuityData(
                WebAppContinuityData.WebAppContinuityStatus.ERROR,
                URLEncoder.encode(errorUrl, StandardCharsets.UTF_8.name()), hlError
            )
        )
    }

    override fun onSuccess(requestId: String, id1: String) {
        val platformLowLevel = LowLevelAuthenticationPlatform
        val uriBuilder = Uri.parse(platformLowLevel.config.wtapiServer).buildUpon()
        val path = platformLowLevel.config.dcamChgidPath
        // The path is appended as already encoded, so it is not escaped again.
        uriBuilder.appendEncodedPath(path)
        val url = uriBuilder.toString()
        val fullUrl =
            "https://$url$id1&returl=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8.name())
        status.setValue(
            WebAppContinuityData(
                WebAppContinuityData.WebAppContinuityStatus.DONE,
                fullUrl, null
            )
        )
    }
}
