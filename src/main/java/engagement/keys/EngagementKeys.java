/*
 * Groups the string keys for engagement data, such as session, visitor, campaign and conversation
 * ids. Each value is its field name without the Key suffix; for example, campaignIdKey holds
 * "campaignId".
 */
package engagement.keys;

public class EngagementKeys {
    public static String sessionIdKey = "sessionId";
    public static String visitorIdKey = "visitorId";
    public static String pageIdKey = "pageId";
    public static String engagementDetailsKey = "engagementDetails";
    public static String campaignIdKey = "campaignId";
    public static String engagementIdKey = "engagementId";
    public static String engagementRevisionKey = "engagementRevision";
    public static String contextIdKey = "contextId";
    public static String conversationIdKey = "conversationId";
    public static String statusKey = "status";
    public static String connectorIdKey = "connectorId";
    public static String languageKey = "language";
}
