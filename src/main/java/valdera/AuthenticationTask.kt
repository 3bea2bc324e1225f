package valdera

import android.content.Context
import app.foreground.Callback2
import app.logging.Logger2
import app.network.RequestDispatcher
import authfailure.AuthFailureResult
import body.JsonObjectBody
import com.evdedex.infra.LPAuthenticationParams
import com.evdedex.infra.auth.LPAuthenticationType
import com.evdedex.infra.model.types.AuthFailureReason
import com.evdedex.infra.network.http.HttpStatusException
import com.evdedex.infra.network.http.request.HttpPostRequest
import consumer.Consumer
import listener.ConsumerChangeListener
import org.json.JSONObject
import preferences2.PreferenceStore
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Signs a consumer of a brand in with the identity service (IDP) whose domain the configuration
 * stored under "idp": POST {idp}/api/account/{brandId}/authenticate with the host app's key (or
 * none for an unauthenticated consumer). The answer's token and consumer id are handed to the
 * listener as a Consumer; a failure as an AuthFailureResult. A cancelled task reports nothing.
 */
class AuthenticationTask(
    private val context: Context,
    private val brandId: String,
    private val consumerId: String?,
    private val authenticationParams: LPAuthenticationParams?,
    private val originalConsumerId: String?,
    private val scopes: List<String>?,
    private val tokenType: String?,
    private val idToken: String?,
    private val forceAuth: Boolean,
    private val listener: ConsumerChangeListener
) {
    @Volatile
    private var cancelled = false

    fun start() {
        val domain = PreferenceStore.getInstance().getString("idp", brandId, null)
        if (domain.isNullOrEmpty()) {
            fail(AuthFailureReason.CLIENT, IOException("No identity service domain for brand $brandId"), null)
            return
        }
        val base = if (domain.startsWith("http")) domain else "https://$domain"
        val body = JSONObject()
        if (authenticationParams?.authType == LPAuthenticationType.AUTH) {
            body.put("authCode", authenticationParams.getAuthKey())
        }
        consumerId?.let { body.put("consumerId", it) }
        scopes?.let { body.put("scopes", it.joinToString(" ")) }
        tokenType?.let { body.put("tokenType", it) }
        idToken?.let { body.put("idToken", it) }
        body.put("forceAuth", forceAuth)

        val request = HttpPostRequest("$base/api/account/$brandId/authenticate")
        request.setBody(JsonObjectBody(body))
        request.setCertificatePinningKeys(authenticationParams?.getCertificatePinningKeys())
        request.setCallback(object : Callback2<String, Exception> {
            override fun onSuccess(result: String?) {
                if (cancelled) return
                try {
                    val json = JSONObject(result ?: "")
                    val token = json.getString("token")
                    val id = json.optString("consumerId").ifEmpty { consumerId }
                    listener.registerConsumer(Consumer(authenticationParams, brandId, id, originalConsumerId ?: id, token))
                } catch (e: Exception) {
                    fail(AuthFailureReason.UNKNOWN, e, null)
                }
            }

            override fun onError(error: Exception) {
                if (cancelled) return
                when (error) {
                    is SSLPeerUnverifiedException -> fail(AuthFailureReason.INVALID_CERTIFICATE, error, null)
                    is HttpStatusException -> fail(
                        if (error.statusCode == 401) AuthFailureReason.TOKEN_EXPIRED else AuthFailureReason.AUTH_INVALID,
                        error, error.statusCode)
                    else -> fail(AuthFailureReason.NETWORK, error, null)
                }
            }
        })
        Logger2.debug(TAG, "Authenticating consumer of brand $brandId")
        RequestDispatcher.dispatch(request)
    }

    fun cancel() {
        cancelled = true
    }

    private fun fail(reason: AuthFailureReason, exception: Exception, statusCode: Int?) {
        listener.onError(AuthFailureResult(reason, exception, statusCode))
    }

    companion object {
        private const val TAG = "AuthenticationTask"
    }
}
