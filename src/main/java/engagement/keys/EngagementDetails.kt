package engagement.keys

import org.json.JSONObject

/**
 * One engagement offered to the consumer: its campaign, engagement and revision, and the
 * connector to talk through, and the context id of the interaction.
 */
class EngagementDetails(
    val campaignId: String?,
    val engagementId: String?,
    val engagementRevision: String?,
    val conversationId: String?,
    val status: String?,
    val connectorId: String?,
    val interactionId: String?
) {
    override fun toString(): String {
        return "campaignId=$campaignId, engagementId=$engagementId, engagementRevision=$engagementRevision, " +
                "conversationId=$conversationId, status=$status, connectorId=$connectorId, interactionId=$interactionId"
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): EngagementDetails = EngagementDetails(
            json.optString(EngagementKeys.campaignIdKey, null),
            json.optString(EngagementKeys.engagementIdKey, null),
            json.optString(EngagementKeys.engagementRevisionKey, null),
            json.optString(EngagementKeys.conversationIdKey, null),
            json.optString(EngagementKeys.statusKey, null),
            json.optString(EngagementKeys.connectorIdKey, null),
            json.optString(EngagementKeys.contextIdKey, null)
        )
    }
}
