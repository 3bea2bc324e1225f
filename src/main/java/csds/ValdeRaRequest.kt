/*
 * Fetches an engagement's configuration by campaign, engagement and revision id and stores its
 * language on the OnPushClickListener singleton. The host and brand come from the shared brand
 * config captured at construction. The request is sent once: errors and unparsable responses are
 * only logged, with no retry or callback.
 */
package csds

import app.foreground.Callback2
import app.logging.Logger2
import app.monitoring.AppContextHolder
import app.monitoring.Task
import app.network.RequestDispatcher
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.network.http.request.UrlHttpRequest
import engagement.keys.EngagementKeys
import linkpreview.OnPushClickListener
import monitoring.MonitoringParamsCache
import org.json.JSONObject

internal class ValdeRaRequest (
        private val campaignId: String?,
        private val engagementId: String?,
        private val engagementRevision: String?
) : Task {

    private var account: MonitoringParamsCache? = AppContextHolder.sdk.brandConfig


    private fun buildUrl(): String {
        // Positional slots: 1 domain, 2 brand, 3 campaign, 4 engagement, 5 revision; a null value
        // is formatted as "null".
        return String.format(
            "https://%1\$s/api/account/%2\$s/configuration/le-campaigns/campaigns/%3\$s/engagements/%4\$s/revision/%5\$s/?v=3.0",
            account?.valdeRaDomain, account?.brandId, campaignId, engagementId, engagementRevision)
     }


    private fun saveEngagementLanguage(valdeRaResponse: String) {
        try {
            val config = JSONObject(valdeRaResponse)
            // A missing language key or a non-JSON body throws into the catch below, so the stored
            // language is left unchanged.
            val type = config.getString(EngagementKeys.languageKey)
            OnPushClickListener.getInstance().setLanguage(type)
        } catch (e: Exception) {
            Logger2.instance.errorWithThrowable(LOG_TAG, ErrorCode.ERR_00000051, "Failed to parse engagement language.", e)
        }
    }

    override fun execute() {
        val url = buildUrl()
        Logger2.instance.debug(LOG_TAG, "valdeRa request url: $url")
        val request: HttpRequest = UrlHttpRequest(url)
        request.setCallback(object : Callback2<String, Exception> {
            override fun onError(exception: Exception) {
                Logger2.instance.errorWithThrowable(LOG_TAG, ErrorCode.ERR_00000050, "Failed to get engagement language.", exception)
            }

            override fun onSuccess(response: String) {
                Logger2.instance.debug(LOG_TAG, "ValdeRa response: $response")
                saveEngagementLanguage(response)
            }
        })
        RequestDispatcher.dispatch(request)
    }

    companion object {
        private val LOG_TAG = "VALDERARequest"
    }
}
