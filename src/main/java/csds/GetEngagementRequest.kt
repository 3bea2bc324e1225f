/*
 * Requests the engagement for the given identities, adding device and app properties to the base
 * body and posting to a URL read from resources. A response updates the shared session, visitor
 * and connector ids and is handed to the callback on the main thread. Its first engagement's
 * campaign, engagement and revision ids then start a follow-up ValdeRaRequest for the engagement
 * language. Errors also reach the callback on the main thread.
 */
package csds

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.engagement.EngagementCallback
import app.monitoring.AppContextHolder
import app.logging.Logger2
import brand.BrandStringIds
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.network.http.request.HttpPostRequest
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import engagement.PageVisitWithEngagement
import engagement.keys.EngagementKeys
import engagement.keys.EngagementWithSession
import engagement.keys.Identity
import monitoring4.MonitoringParams
import org.json.JSONObject

internal class GetEngagementRequest(
        context: Context, identities: List<Identity>?, monitoringParams: MonitoringParams?,
        val callback: EngagementCallback
) : BaseMonitoringRequest(context, identities, monitoringParams) {

    /**
     * Read from resources on each access; the string must contain the three %s slots that
     * buildRequestUrl fills.
     */
    override val url: String
        get() = context.resources.getString(BrandStringIds.get_engagement_url)

    override fun buildBody(identities: List<Identity>?, monitoringParams: MonitoringParams?): JSONObject {
        val body = super.buildBody(identities, monitoringParams)
        body.put("clientProperties", buildClientProperties())
        return body
    }

    /**
     * Posted to the main thread, so the callback runs there whichever thread the network error
     * arrives on.
     */
    override fun reportError(error: MonitoringErrorType, throwable: Exception?) {
        AppContextHolder.sdk.runOnMainThread(object : Runnable {
            override fun run() {
                callback.onError(error, throwable)
            }
        })
    }

    /**
     * Session and visitor ids are stored before the connectorId check, so they are kept even when
     * PARAMETER_MISSING is reported; later requests append them to their URLs.
     */
    override fun onResponse(response: String) {
        val responseObj = EngagementWithSession.parse(response)
        account?.sessionId = responseObj.sessionId
        account?.visitorId = responseObj.visitorId

        try {
            // A null or empty engagementDetails is caught here. It is reported as PARAMETER_MISSING,
            // and neither the success callback nor the language fetch runs.
            val engagementDetail = responseObj.engagementDetails?.getOrNull(0)!!
            account?.connectorId = engagementDetail.connectorId
        } catch (e: NullPointerException) {
            reportError(MonitoringErrorType.PARAMETER_MISSING, IllegalArgumentException("No connectorId because EngagementDetails is null or empty"))
            return
        }

        AppContextHolder.sdk.runOnMainThread(object : Runnable {
            override fun run() {
                callback.onSuccess(PageVisitWithEngagement(responseObj))
            }
        })
        // Runs after the success callback is posted, and reparses the raw response separately from
        // EngagementWithSession.
        parseAndRequestEngagement(response)
    }

    override fun createRequest(): HttpRequest {
        return HttpPostRequest(buildRequestUrl())
    }

    private fun buildClientProperties(): JSONObject {
        val connProperties = JSONObject()
        connProperties.put("os", "ANDROID")
        connProperties.put("osVersion", Build.VERSION.RELEASE)
        // Falls back to "Unavailable" when the package lookup throws NameNotFoundException.
        var appVersion = "Unavailable"
        try {
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        connProperties.put("appVersion", appVersion)
        connProperties.put("deviceFamily", "MOBILE")
        return connProperties
    }

    /**
     * Uses only element 0 of the details array. Any failure, such as a missing key, an empty array
     * or non-JSON text, is logged and no language request is made.
     */
    private fun parseAndRequestEngagement(engagementResponse: String) {
        val campaignId: String
        val engagementId: String
        val engagementRevision: String
        try {
            val getEngagementResponse = JSONObject(engagementResponse)
            val engagementDetails = getEngagementResponse.getJSONArray(EngagementKeys.engagementDetailsKey)
            val firstEngagement = JSONObject(engagementDetails.get(0).toString())
            campaignId = firstEngagement.getString(EngagementKeys.campaignIdKey)
            engagementId = firstEngagement.getString(EngagementKeys.engagementIdKey)
            engagementRevision = firstEngagement.getString(EngagementKeys.engagementRevisionKey)
        } catch (e: Exception) {
            Logger2.instance.errorWithThrowable(LOG_TAG, ErrorCode.ERR_00000053, "Failed to parse engagement details.", e)
            return
        }

        ValdeRaRequest(campaignId, engagementId, engagementRevision).execute()
    }

    companion object {
        private val LOG_TAG = "GetEngagementRequest"
    }
}
