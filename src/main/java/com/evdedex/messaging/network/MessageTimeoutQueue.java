/*
 * Schedules a timeout for each request on a background dispatch queue and reports the ones that
 * expire to a TimeoutListener. addMessage or addMessageWithDelay builds an Android Message whose
 * what field is the request id and whose obj is a PendingMessage, then posts it with a delay.
 * removeMessage cancels it by id once the request completes. A message that is not cancelled in
 * time reaches onMessage, which notifies the callback. The constructor creates the queue and
 * registers this object as its listener, so no add or remove call can come before construction.
 */
package com.evdedex.messaging.network;

import android.os.Message;
import android.os.Process;

import app.logging.Logger2;

import linkpreview.DispatchQueue;
import linkpreview.MessageListener;

import timeout.TimeoutListener;

public class MessageTimeoutQueue implements MessageListener {

    public final TimeoutListener callback;
    public DispatchQueue timeoutQueue;

    public MessageTimeoutQueue(TimeoutListener callback){
        this.callback = callback;
        timeoutQueue = new DispatchQueue("MessageTimeoutQueue", Process.THREAD_PRIORITY_BACKGROUND);
        timeoutQueue.postMessageListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        int requestId = msg.what;
        // The cast relies on messages in this queue being built by addMessageWithDelay, which
        // always puts a PendingMessage in obj.
        PendingMessage pendingMessage = (PendingMessage) msg.obj;

        Logger2.INSTANCE.debug("MessageTimeoutQueue", "Timeout expired on messages. Set state to Error. requestId: " + requestId + " brandId: " + pendingMessage.brandId + " conversationId: " + pendingMessage.dialogId);
        // A publish timeout first gets the extra publish notification with brand, conversation and
        // dialog ids; both types then get onMessageTimeout for the brand.
        if (pendingMessage.messageType == MessageType.PUBLISH) {
            callback.onPublishMessageTimeout(pendingMessage.brandId, pendingMessage.conversationId, pendingMessage.dialogId);
        }
        callback.onMessageTimeout(pendingMessage.brandId);
    }

    public void addMessageWithDelay(MessageType type, int requestId, String brandId, String transactionID, String conversationId, int delay) {
        Logger2.INSTANCE.debug("MessageTimeoutQueue", "Adding message. requestId: " + requestId + " brandId: " + brandId + " dialogId: " + transactionID);
        Message msg = Message.obtain();
        msg.what = requestId;
        msg.obj = new PendingMessage(brandId, transactionID, type, conversationId);
        // Publish requests expire after 40000 ms plus the extra delay, and keep-alive requests
        // after 15000 ms plus the delay. For example, a delay of 5000 gives 45000 ms for a publish
        // and 20000 ms for a keep-alive.
        if (type == MessageType.PUBLISH) {
            timeoutQueue.sendDelayed(msg, 40000 + delay);
        } else if (type == MessageType.KEEP_ALIVE) {
            // Any pending keep-alive with the same request id is cancelled first, so at most one
            // keep-alive timeout per id stays queued. Publish messages are not deduplicated this
            // way.
            removeMessage(requestId);
            timeoutQueue.sendDelayed(msg, 15000 + delay);
        }
    }

    public void removeMessage(int requestId){
        Logger2.INSTANCE.debug("MessageTimeoutQueue", "Remove message from queue. requestId: " + requestId);
        timeoutQueue.removeMessages(requestId);
    }

    public void removeAllMessages(){
        Logger2.INSTANCE.debug("MessageTimeoutQueue", "Remove all messages from queue.");
        timeoutQueue.removePendingCallbacks();
    }

    public void addMessage(MessageType type, int requestId, String brandId, String transactionID,
                           String conversationId) {
        addMessageWithDelay(type, requestId, brandId, transactionID, conversationId, 0);
    }

    public enum MessageType{
        KEEP_ALIVE,
        PUBLISH
    }

    public static class PendingMessage{
        public String brandId;
        public String dialogId;
        public MessageType messageType;
        public String conversationId;

        public PendingMessage(String brandId, String transactionID, MessageType messageType, String conversationId){
            this.brandId = brandId;
            // The transaction id is kept as dialogId, and onMessage passes it as the dialog
            // argument of the publish timeout.
            this.dialogId = transactionID;
            this.messageType = messageType;
            this.conversationId = conversationId;
        }
    }
}
