/*
 * Tracks messaging-event subscriptions per dialog. subscribe records the dialog and its UI flag,
 * then queues a SubscribeMessagingEventsRequest. consumeEvent broadcasts a success bundle once per
 * subscription and marks it consumed. takeUpdateUiFlag returns the stored flag once. A consumed
 * dialog keeps its key, so it cannot be subscribed again until clearSubscriptions runs.
 */
package com.evdedex.messaging.commands.tasks

import android.os.Bundle
import app.logging.Logger2
import core.MessagingManager
import handler.MessageRepository
import linkpreview.Broadcaster
import app.request3.SubscribeMessagingEventsRequest

class SubscriptionManager2 {

    /**
     * Maps a dialog id to whether its subscription is still pending; false means its event was
     * consumed.
     */
    val subscribedDialogs = HashMap<String, Boolean>()
    /**
     * Holds the updateUI value given to subscribe; clearSubscriptions leaves this map untouched.
     */
    val updateUiFlags = HashMap<String, Boolean>()

    fun subscribe(
        controller: MessagingManager,
        brandID: String,
        conversationId: String,
        dialogId: String,
        fromSeq: Int,
        updateUI: Boolean
    ) {
        var fromSeq = fromSeq
        // Only -1 becomes 0; other negative values pass through unchanged.
        if (fromSeq == -1) {
            fromSeq = 0
        }
        val brandManager = controller.brandManager
        val url: String? = brandManager.getConnectionUrl(brandID)
        // Nothing is recorded here, so a later call for the same dialog can still subscribe.
        if (url == null) {
            Logger2.i("SubscriptionManager", "The brand (wih ID: $brandID) has no connection URL!")
            return
        }
        // Checks only whether the key is present, so a consumed (false) entry also blocks a new
        // request.
        if (!subscribedDialogs.containsKey(dialogId)) {
            Logger2.i(
                "SubscriptionManager",
                "Adding subscription for dialogId: $dialogId from seq: $fromSeq"
            )
            subscribedDialogs[dialogId] = true
            updateUiFlags[dialogId] = updateUI
            val transaction =
                SubscribeMessagingEventsRequest(
                    socketUrl = url,
                    conversationId = conversationId,
                    dialogId = dialogId,
                    fromSeq = fromSeq
                )
            MessageRepository.getInstance().submit(transaction)

        } else {
            Logger2.i(
                "SubscriptionManager",
                "Already added subscription for dialogId: $dialogId Subscription already exists!"
            )
        }
    }


    fun consumeEvent(dialogId: String): Boolean {
        //note: The event will be consumed only if the requested dialog
        // currently has a pending subscription
        val isSubscriptionMatch = subscribedDialogs[dialogId] ?: false

        if (isSubscriptionMatch) {
            Logger2.i(
                "SubscriptionManager",
                "onReceivedEvent! sending intent notification received for dialogId: $dialogId"
            )
            val task = Bundle()
            task.putBoolean(successKey, true)
            // The action is the key plus the dialog id, e.g. dialog "d1" gives
            // "MESSAGE_EVENT_COMPLETEDd1".
            Broadcaster.send(eventCompletedKey + dialogId, task)

            //mark that subscription has been consumed
            subscribedDialogs[dialogId] = false
        }

        return isSubscriptionMatch
    }


    /**
     * An unknown id yields false once and true after that.
     */
    fun takeUpdateUiFlag(conversationId: String): Boolean {
        val flag = updateUiFlags[conversationId]
        updateUiFlags[conversationId] = true
        return flag ?: false
    }


    /**
     * Consumed dialogs can be subscribed again after this.
     */
    fun clearSubscriptions() {
        subscribedDialogs.clear()
    }

    companion object {

        private var successKey = "TASK_SUCCESS"
        private var errorMessageKey = "TASK_ERROR_MESSAGE"
        private var eventCompletedKey = "MESSAGE_EVENT_COMPLETED"

        fun getErrorMessageKey(): String = errorMessageKey
        fun getEventCompletedKey(): String = eventCompletedKey
        fun getSuccessKey(): String = successKey

        /**
         * Uses the same action as consumeEvent, with success set to false, and changes no
         * subscription state.
         */
        fun notifyTaskFailed(conversationId: String) {
            val task = Bundle()
            task.putBoolean(getSuccessKey(), false)
            Broadcaster.send(getEventCompletedKey() + conversationId, task)
        }

    }
}
