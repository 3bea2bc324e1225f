package engagement.keys

import org.json.JSONObject

/**
 * The answer of the monitoring service: the page, session and visitor ids, and the engagements
 * when there are any (null when the answer holds none).
 */
class EngagementWithSession(
    val pageId: String,
    val sessionId: String?,
    val visitorId: String?,
    val engagementDetails: List<EngagementDetails>?
) {
    companion object {
        /**
         * Reads the JSON answer; text that is no JSON object throws JSONException.
         */
        @JvmStatic
        fun parse(response: String): EngagementWithSession {
            val json = JSONObject(response)
            val details = json.optJSONArray(EngagementKeys.engagementDetailsKey)?.let { array ->
                (0 until array.length()).map { EngagementDetails.fromJson(array.getJSONObject(it)) }
            }
            return EngagementWithSession(
                json.optString(EngagementKeys.pageIdKey, ""),
                json.optString(EngagementKeys.sessionIdKey, null),
                json.optString(EngagementKeys.visitorIdKey, null),
                details
            )
        }
    }
}
