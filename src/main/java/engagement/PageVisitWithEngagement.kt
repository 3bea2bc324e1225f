/*
 * Extends PageVisit with a mutable, nullable list of EngagementDetails. The secondary constructor
 * copies all four values from an EngagementWithSession, and toString adds the list after the three
 * identifiers.
 */
package engagement

import engagement.keys.EngagementDetails
import engagement.keys.EngagementWithSession

class PageVisitWithEngagement(
    pageId: String,
    sessionId: String?,
    visitorId: String?,
    var engagementDetailsList: List<EngagementDetails>?
) : PageVisit(pageId, sessionId, visitorId) {
    constructor(engagementWithSession: EngagementWithSession) : this(
        pageId = engagementWithSession.pageId,
        sessionId = engagementWithSession.sessionId,
        visitorId = engagementWithSession.visitorId,
        engagementDetailsList = engagementWithSession.engagementDetails
    )

    /**
     * Reads pageId from the mutable property inherited from PageVisit, so a later change to pageId
     * shows up in this text.
     */
    override fun toString(): String {
        return "pageId=$pageId, sessionId=$sessionId, visitorId=$visitorId, engagementDetails=$engagementDetailsList"
    }
}
