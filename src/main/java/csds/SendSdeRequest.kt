/*
 * Sends a page visit as an HTTP PUT to the brand's send-SDE URL, using the base class's body,
 * retry and visitor-id recovery flow. The body is the shared identities, entry points and
 * engagement attributes, plus a pageId. A successful response stores the session and visitor ids
 * on the shared brand config before the callback gets a PageVisit. Errors reported by the base
 * class go to the callback's onError.
 */
package csds

import android.content.Context
import android.text.TextUtils
import app.monitoring.AppContextHolder
import brand.BrandStringIds
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.network.http.request.HttpPutRequest
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import engagement.PageVisit
import engagement.keys.EngagementWithSession
import engagement.keys.Identity
import monitoring4.MonitoringParams
import org.json.JSONObject
import app.engagement.SdeCallback

internal class SendSdeRequest(context: Context, identities: List<Identity>?,
                               monitoringParams: MonitoringParams?,
                               val callback: SdeCallback
) : BaseMonitoringRequest(context, identities, monitoringParams) {

    override val url: String
        get() = context.resources.getString(BrandStringIds.send_sde_url)

    override fun buildBody(identities: List<Identity>?, monitoringParams: MonitoringParams?): JSONObject {
        val body = super.buildBody(identities, monitoringParams)
        // The second check lets monitoringParams smart-cast to non-null. pageId is sent only when
        // non-empty.
        if (!TextUtils.isEmpty(monitoringParams?.pageId) && monitoringParams?.pageId != null) {
            body.put("pageId", monitoringParams.pageId)
        }

        return body
    }

    /**
     * The callback is posted through runOnMainThread, not run on the thread that reported the
     * error.
     */
    override fun reportError(error: MonitoringErrorType, throwable: Exception?) {
        AppContextHolder.sdk.runOnMainThread(object : Runnable {
            override fun run() {
                callback.onError(error, throwable)
            }
        })
    }

    override fun onResponse(response: String) {
        val responseWithSession = EngagementWithSession.parse(response)
        // Stored so later requests append them as vid and sid in buildRequestUrl.
        account?.sessionId = responseWithSession.sessionId
        account?.visitorId = responseWithSession.visitorId
        // The callback is delivered through sdk.post rather than on the thread that received the
        // response.
        AppContextHolder.sdk.runOnMainThread(object : Runnable {
            override fun run() {
                callback.onSuccess(PageVisit(responseWithSession))
            }
        })
    }

    /**
     * Called once per execute. Base-class retries dispatch this same request again, and its URL is
     * rebuilt only on the visitor-id error path.
     */
    override fun createRequest(): HttpRequest {
        return HttpPutRequest(buildRequestUrl())
    }
}
