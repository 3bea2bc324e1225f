/*
 * Receives the result of the Retrofit call for a MessagingTokenResponse and turns it into exactly
 * one event on BusProvider: a TokenPair on success, or a MessagingGetTokenErrorEvent for a call
 * failure, a parsed error body or a missing body. The listener keeps no state, so the subscribers
 * to those events are the only consumers of the outcome.
 */
package messaging.token

import app.common3.AppLogger
import app.common3.ThrowableFormatter
import app.contract.TokenPair
import app.network.builders.ApiHttpUtils
import bus.BusProvider
import com.orange.care.core.business.bus.event.MessagingGetTokenErrorEvent
import com.orange.care.core.model.erable.AbstractError
import com.orange.care.messaging.model.MessagingTokenResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
Listener de la réponse du token LP. Si un token est renvoyé, il est publié avec son sub ; sinon un événement d'erreur est publié.
 */
internal class MessagingTokenResponseListener :
    Callback<MessagingTokenResponse> {

    /**
     * A failed call posts the error event with no error payload, unlike the parsed-error branch in
     * onResponse.
     */
    override fun onFailure(call: Call<MessagingTokenResponse>, t: Throwable) {
        AppLogger.debug(TAG, "onFailure: ${ThrowableFormatter.format(t)}")
        BusProvider.post(MessagingGetTokenErrorEvent())
    }

    override fun onResponse(call: Call<MessagingTokenResponse>, response: Response<MessagingTokenResponse>) {
        AppLogger.warning(TAG, "LP_SDK" + " " + "$TAG onResponse")
        val body = response.body()
        val erableError: AbstractError? = ApiHttpUtils.parseErrorBody(response)
        // The parsed error is checked before the body, so a response that carries an error takes
        // the error path even when its body is non-null.
        when {
            erableError?.error != null -> {
                AppLogger.warning(TAG, "onResponse, processingErrorFlow")
                BusProvider.post(MessagingGetTokenErrorEvent(erableError.error!!))
            }
            body == null -> {
                AppLogger.warning(TAG, "onResponse, processingErrorFlow")
                BusProvider.post(MessagingGetTokenErrorEvent())
            }
            else -> {
                BusProvider.post(TokenPair(
                        body.token,
                        body.sub))
            }
        }
    }

    companion object {
        internal const val TAG = "MessagingTokenResponseListener"
    }
}
