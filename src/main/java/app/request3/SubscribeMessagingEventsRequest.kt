/*
 * Builds the ms.SubscribeMessagingEvents request for one conversation and dialog, serialized with
 * the inherited requestId. Responses go to a SubscribeEventsCallback bound to the same dialog id,
 * and fromSeq may be null.
 */
package app.request3

import app.request4.NamedRequest
import app.request4.SubscribeMessagingEvents
import handler.BaseEventHandler

class SubscribeMessagingEventsRequest(socketUrl: String, val conversationId: String, val dialogId: String, val fromSeq: Int?) :
        NamedRequest<SubscribeMessagingEvents.JsonResult, SubscribeMessagingEventsRequest>(socketUrl) {

    override fun toJson(): String = SubscribeMessagingEvents(conversationId, dialogId, fromSeq).toJsonString(requestId)

    override fun getRequestName() = "ms.SubscribeMessagingEvents"

    override fun createResponseHandler(): BaseEventHandler<SubscribeMessagingEvents.JsonResult, SubscribeMessagingEventsRequest> = SubscribeEventsCallback(dialogId)
}
