/*
 * Builds and sends one monitoring request whose body lists the caller's identities plus optional
 * entry points and engagement attributes. Subclasses supply the URL template, the request object,
 * response handling and error reporting. execute() creates the request, attaches the body and a
 * callback, and dispatches it. Failures go through onRequestError, which redispatches the same
 * request with growing delays before giving up through reportError. The shared brand config in
 * account supplies the URL's domain, brand, install, visitor and session values, and an error
 * carrying internalCode 20 writes a new visitor id into it.
 */
package csds

import android.content.Context
import android.text.TextUtils
import app.foreground.Callback2
import app.logging.Logger2
import app.monitoring.AppContextHolder
import app.monitoring.Task
import app.network.RequestDispatcher
import body.JsonObjectBody
import com.evdedex.infra.Infra
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import engagement.keys.Identity
import monitoring.MonitoringParamsCache
import monitoring4.MonitoringParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal abstract class BaseMonitoringRequest(
        val context: Context,
        private val identities: List<Identity>?,
        private val monitoringParams: MonitoringParams?
) : Task {
    /**
     * Appended only when a session or visitor id exists; the visitor id fills the first slot and
     * the session id the second.
     */
    private val visitorSessionFormat = "&vid=%s&sid=%s"
    /**
     * Shared brand config read once at construction; parseVisitorId and subclasses write visitor
     * and session ids into it, and buildRequestUrl reads them at call time.
     */
    val account: MonitoringParamsCache? = AppContextHolder.sdk.brandConfig
    /**
     * Starts at 1 and grows by one before each redispatch, so four retries run before the fifth
     * failure is reported.
     */
    private var retryCount = 1
    /**
     * Recomputed from idpDomain on each read; used as the issuer for identities without a subject.
     */
    private val baseUrl: String
        get() = "https://" + account?.idpDomain

    /**
     * Format string whose three %s slots buildRequestUrl fills, in order, with smtDomain, brandId
     * and appInstallId.
     */
    abstract val url: String

    /**
     * Identities with a non-empty sub count as authenticated. Others get acr "0", the
     * identity-provider URL as issuer, and the stored consumer id as sub when one is non-blank. A
     * null list still yields an empty identities array.
     */
    protected open fun buildBody(identities: List<Identity>?, monitoringParams: MonitoringParams?): JSONObject {
        val rootJson = JSONObject()
        val identitiesArray = JSONArray()

        if (identities != null) {
            for (identity in identities) {
                val identityJson = JSONObject()
                if (!TextUtils.isEmpty(identity.getSub())) { // authenticated
                    if (!TextUtils.isEmpty(identity.getIss())) {
                        identityJson.put("iss", identity.getIss())
                    }
                    identityJson.put("acr", "loa1")
                    identityJson.put("sub", identity.getSub())
                } else { // unauthenticated
                    identityJson.put("acr", "0")
                    val brandId = account?.brandId
                    identityJson.put("iss", baseUrl)
                    val currentIdentity = getConsumerId(brandId)
                    if (currentIdentity != null && currentIdentity.isNotBlank()) {
                        identityJson.put("sub", currentIdentity)
                    }
                }
                identitiesArray.put(identityJson)
            }
        }
        rootJson.put("identities", identitiesArray)

        // entryPoints and engagementAttributes are each added only when non-null, so the body may
        // hold identities alone.
        if (monitoringParams != null) {
            val entryPoints = monitoringParams.entryPoints
            if (entryPoints != null) {
                rootJson.put("entryPoints", entryPoints)
            }
        }

        if (monitoringParams != null) {
            val engagementAttributes = monitoringParams.engagementAttributes
            if (engagementAttributes != null) {
                rootJson.put("engagementAttributes", engagementAttributes)
            }
        }

        return rootJson
    }

    protected fun buildRequestUrl(): String {
        var url = String.format(this.url, account?.smtDomain, account?.brandId, account?.appInstallId)
        // Either id is enough to append both; a missing one is formatted as "null". Example:
        // visitorId v1 and sessionId s1 append "&vid=v1&sid=s1".
        if (account?.sessionId != null || account?.visitorId != null) {
            Logger2.instance.debug(LOG_TAG, "SessionId and VisitorId exist. Add them as request params (SessionId=${account?.sessionId}, VisitorId=${account?.visitorId})")
            url += String.format(visitorSessionFormat, account?.visitorId, account?.sessionId)
        }
        return url
    }

    abstract fun createRequest(): HttpRequest

    abstract fun onResponse(response: String)

    abstract fun reportError(error: MonitoringErrorType, throwable: Exception?)

    open fun onRequestError(exception: Exception?, httpRequest: HttpRequest) {
        // Trace: the first failure logs retry 1, the count becomes 2 and the delay is 1000*2;
        // later failures get 3000, 4000 and 5000; the fifth failure sees count 5 and reports
        // REQUEST_ERROR.
        if (retryCount > 4) {
            Logger2.instance.debug(LOG_TAG, "Done with retries (retry number $retryCount).")
            if (exception != null) {
                Logger2.instance.errorWithThrowable(LOG_TAG, ErrorCode.ERR_00000052, "Error: ", exception)
            }
            reportError(MonitoringErrorType.REQUEST_ERROR, exception)
        } else {
            // The post-increment logs the old count, while the delay below uses the new one.
            Logger2.instance.debug(LOG_TAG, "Retry No. ${retryCount++}")
            RequestDispatcher.dispatchDelayed(httpRequest, 1000 * retryCount)
        }
    }

    // Takes the visitor id from the "vid: " part of the error body's message
    private fun parseVisitorId(message: String?) {
        if (message == null) return
        // Everything after "body:" must be JSON with a "message" field, else the visitor id is
        // left as it is. If the marker is missing, the whole message is parsed.
        val errorBody = message.substringAfter("body:")
        try {
            val jsonObject = JSONObject(errorBody)
            // Example: a message ending "vid: abc" gives "abc"; if "vid: " is absent, the whole
            // message is stored.
            val visitorId = jsonObject.getString("message").substringAfter("vid: ")

            account?.visitorId = visitorId
        } catch (e: JSONException) {
        }
    }

    override fun execute() {
        val request = createRequest()
        val details = buildBody(identities, monitoringParams)
        val body = JsonObjectBody(details)
        request.setBody(body)
        val log = Logger2.instance
        log.debug(LOG_TAG, "Sending body: ${log.mask(details.toString(LOG_SCRIPT_INDENTATION))}")
        request.setCallback(object : Callback2<String, Exception> {
            override fun onError(exception: Exception?) {
                val errMsg = exception?.message
                // Substring match, so any internalCode starting with 20 takes this path. The URL
                // is rebuilt before onRequestError so that the scheduled retry carries the newly
                // parsed visitor id.
                if (errMsg?.contains("internalCode\":20") == true) {
                    parseVisitorId(errMsg)
                    request.setUrl(buildRequestUrl())
                    log.debug(LOG_TAG, "Account is not loaded yet. Retry...")
                } else if (exception != null) {
                    log.warningWithThrowable(LOG_TAG, "Request error.", exception)
                }
                // Runs for every error, including the internalCode case, so that case is retried
                // and counted too.
                onRequestError(exception, request)
            }

            override fun onSuccess(value: String?) {
                if (value != null) {
                    // Parsing here only feeds the log; onResponse still receives the raw string
                    // when it is not valid JSON.
                    try {
                        val response = JSONObject(value)
                        log.debug(LOG_TAG, "Response: ${log.mask(response.toString(LOG_SCRIPT_INDENTATION))}")
                    } catch (e: JSONException) {
                        log.warningWithThrowable(LOG_TAG, "Error parsing response: ${log.mask(value)}", e)
                    }
                    onResponse(value)
                } else {
                    // A null body is only logged: neither onResponse nor reportError is called.
                    log.warning(LOG_TAG, "Error parsing response: value is null.")
                }
            }
        })
        RequestDispatcher.dispatch(request)
    }

    private fun getConsumerId(brandId: String?): String? {
        var consumerId: String? = null
        // Returns null unless there is a consumer. brandId does not affect the result.
        if (Infra.instance.getConsumerManager().hasConsumer()) {
            val consumer = Infra.instance.getConsumerManager().getConsumer()
            consumerId = consumer?.originalConsumerId
        }
        return consumerId
    }

    companion object {
        private val LOG_TAG = "BaseMonitoringRequest"
        private val LOG_SCRIPT_INDENTATION = 4
    }
}
