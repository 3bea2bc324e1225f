/*
 * Turns messaging-event JSON into a MessagingEvent, then hands its items to the controller's
 * dialog manager. Once the dialog is resolved, it broadcasts agent typing changes and records them
 * in the agent data store. parse runs first, and a null result marks a JSON failure. handle then
 * reads two per-dialog flags from the controller's task queue before passing the items on. Every
 * item in a batch is processed under the first item's dialog id.
 */
package conversation

import android.os.Bundle
import app.event.MessagingEvent
import app.foreground.Callback2
import app.logging.Logger2
import app.profile.Dialog2
import com.evdedex.api.response.model.Event
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.model.types.ChatState
import core.MessagingManager
import handler.BaseEventHandler
import linkpreview.Broadcaster
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the messaging event notifications and broadcasts the agent typing state
 */
class MessagingEventHandler(mController: MessagingManager) : BaseEventHandler<MessagingEvent, Any>() {

    /**
     * Supplies the taskQueue, dialogManager and agentDataStore that handle uses; it is a var, so
     * it can be swapped after construction.
     */
    var controller: MessagingManager = mController

    /**
     * Reports the companion constant as the notification type this handler answers to.
     */
    override fun getResponseType(): String = MESSAGING_EVENT_NOTIFICATION_TYPE

    /**
     * Parse the response received from the service
     */
    override fun parse(jsonObject: JSONObject): MessagingEvent? {
        var messagingEvent: MessagingEvent? = null
        // Only JSONException is caught, logged with ERR_00000056 and turned into null; any other
        // exception from the MessagingEvent constructor propagates.
        try {
            messagingEvent = MessagingEvent(jsonObject)
        } catch (e: JSONException) {
            Logger2.instance.error(MESSAGING_EVENT_NOTIFICATION_HANDLER_TAG, ErrorCode.ERR_00000056, "Error parsing JSON", e)
        }

        return messagingEvent
    }

    /**
     * Handle the parsed response received from the service
     *
     * @return always true
     */
    override fun handle(event: MessagingEvent): Boolean {
        // An empty batch is acknowledged without touching the task queue or the dialog manager.
        if (event.items.isEmpty()) {
            return true
        }
        // Only the first item's dialog id is read, and it is used for the whole batch.
        val dialogId = event.items[0].dialogId
        val taskQueue = controller.taskQueue
        // Both per-dialog flags are read from the task queue before processEvents and passed in as
        // its consumeEvent and updateUi arguments.
        val consumeEvent = taskQueue.consumeEvent(dialogId)
        val updateUi = controller.taskQueue.takeUpdateUiFlag(dialogId)
        controller.dialogManager.processEvents(dialogId, event.items, consumeEvent, updateUi, object : Callback2<Dialog2, Exception> {
            override fun onSuccess(dialog: Dialog2?) {
                // A null dialog reported as success throws inside the callback, so no item is
                // processed.
                val activeDialog = dialog
                        ?: throw NullPointerException()

                for (item in event.items) {
                    Logger2.instance.debug(MESSAGING_EVENT_NOTIFICATION_HANDLER_TAG, "saving message in dialog $dialogId")
                    val type = item.event.type
                    val originatorId = item.originatorId
                    when (type) {
                        // Chat state events are only broadcast when the originator is the
                        // dialog's agent id; other event types are ignored here.
                        Event.Types.ChatStateEvent -> if (activeDialog.agentId == originatorId) {
                            // broadcast the typing state
                            val isTyping = item.event.chatState == ChatState.COMPOSING
                            val bundle = Bundle()
                            bundle.putBoolean("is_typing", isTyping)
                            bundle.putString("originator_id", originatorId)
                            // The "agent_typing" action and the "is_typing" and "originator_id"
                            // keys must match what receivers of this broadcast read.
                            Broadcaster.broadcast("agent_typing", bundle)
                            // The store gets the same flag right after the broadcast.
                            controller.agentDataStore.setAgentTyping(isTyping)
                        }
                        else -> {
                        }
                    }
                }
            }

            // Errors from processEvents are dropped here, and handle still returns true.
            override fun onError(exception: Exception?) {
            }
        })
        // The result does not depend on the callback's outcome, since onError does nothing.
        return true
    }

    companion object {

        /**
         * Value returned by getResponseType; it is public so other code can match notifications
         * against it.
         */
        const val MESSAGING_EVENT_NOTIFICATION_TYPE = "ms.MessagingEventNotification"
        private const val MESSAGING_EVENT_NOTIFICATION_HANDLER_TAG = "MessagingEventNotificationHandler"
    }
}
