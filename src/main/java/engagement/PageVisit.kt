/*
 * Holds the page, session and visitor identifiers of one visit. It is built either from explicit
 * values or from an EngagementWithSession, and toString prints the three as comma-separated
 * key=value pairs.
 */
package engagement

import engagement.keys.EngagementWithSession

open class PageVisit(
    var pageId: String,
    val sessionId: String?,
    val visitorId: String?
) {

    constructor(engagementWithSession: EngagementWithSession) : this(
        pageId = engagementWithSession.pageId,
        sessionId = engagementWithSession.sessionId,
        visitorId = engagementWithSession.visitorId
    )

    override fun toString(): String {
        return "pageId=$pageId, sessionId=$sessionId, visitorId=$visitorId"
    }
}
