/*
 * Wraps MessageSender as a Task2: executeTask starts a non-forced message fetch and keeps the
 * returned Future so that stop can cancel it. Every listener outcome (messages received, no
 * update, technical error or functional error) is reported to the TaskListener through the same
 * onTaskStart call.
 */
package messaging2;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.util.List;
import java.util.concurrent.Future;

import app.comlink.MessageListener;

import engine.Task2;
import engine.TaskListener;

/**
 * The purpose of this action is to delegate message fetching calls to a {@link MessageSender}
 * instance.
 *
 */
public class MessageTask implements Task2 {
    
    /**
     * Null when sendMessages returns early (service disabled, usage-data check refused or raised
     * an error), so stop must check it before cancelling.
     */
    public Future<?> pendingFuture;
    public final MessageSender messageSender;

    /**
     * Public constructor for the new Message Task instance
     * @param messageSender the current message sender instance
     */
    public MessageTask(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    @Override
    public void stop() {
        if (this.pendingFuture != null) {
            // Passing true may interrupt the fetch if it is already running.
            this.pendingFuture.cancel(true);
        }
    }

    @Override
    public void executeTask(final TaskListener listener) {
        // forceSend false keeps the roaming and Wi-Fi checks in effect.
        this.pendingFuture = this.messageSender.sendMessages(false, new MessageListener() {
            @Override
            public void onMessagesReceived(List<EQMessage> messages) {
                listener.onTaskStart(MessageTask.this);
            }

            @Override
            public void onTechnicalError(EQTechnicalException e) {
                listener.onTaskStart(MessageTask.this);
            }

            @Override
            public void onFunctionalError(EQFunctionalException e) {
                listener.onTaskStart(MessageTask.this);
            }
            @Override
            public void onNoUpdate() {
                listener.onTaskStart(MessageTask.this);
            }
        });
    }
}
