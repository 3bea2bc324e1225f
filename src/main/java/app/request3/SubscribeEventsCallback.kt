/*
 * Handles the reply to a messaging-events subscription request. On an error code it reports the
 * dialog's task as failed to SubscriptionManager2. Otherwise it looks for a subscriptionId in the
 * response body and only logs whether one is present. SubscribeMessagingEventsRequest creates one
 * instance per request, bound to its dialog id.
 */
package app.request3

import app.logging.Logger2
import app.request4.SubscribeMessagingEvents
import com.evdedex.messaging.commands.tasks.SubscriptionManager2
import handler.BaseEventHandler
import org.json.JSONObject

class SubscribeEventsCallback(val dialogId: String) : BaseEventHandler<SubscribeMessagingEvents.JsonResult, SubscribeMessagingEventsRequest>() {

    override fun handle(data: SubscribeMessagingEvents.JsonResult?): Boolean {
        // A missing response counts as a failure
        if(data?.code ?: 500 > 201){
            // The failure is keyed by the dialog id this handler was built with.
            SubscriptionManager2.notifyTaskFailed(dialogId)

        } else {
            // A response with no "body" object logs nothing.
            data?.json?.optJSONObject("body")?.let {
                if (it.has("subscriptionId")) {
                    // Just print received subscriptionId
                    Logger2.instance.debug("SubMsgingEventsResponse",
                            "'subscriptionId' == ${it.getString("subscriptionId")}. Please review task LE-87598 !")
                } else {
                    Logger2.instance.warning("SubMsgingEventsResponse",
                            "'subscriptionId' doesn't exist! please review task LE-87598 !")
                }
            }
        }
        return true
    }

    override fun getResponseType() = "GenericSubscribeResponse"

    /**
     * A null JSON object throws here because of the non-null assertion.
     */
    override fun parse(jsonObject: JSONObject?) = SubscribeMessagingEvents.JsonResult(jsonObject!!)
}
