/*
 * Follows outgoing MMS from the outbox to the sent box and reports each send to the listener. At
 * construction, messages already in the outbox become pending and those in the sent box become
 * completed. update() first checks the newest outbox row, starting tracking for an unseen message.
 * It then checks the newest sent row, where a message with an id is moved to completed, given its
 * sender and passed to onKpiEnd. Both lists belong to the base class, and messages are matched
 * through List.indexOf.
 */
package mms.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;

import anonymous.AnonymousConfig;
import app.log.LogHelper;
import app.mms.MmsListener;
import app.mms.model.OutboxMessage;

public class OutboxSentManager extends MmsBoxManager<OutboxMessage>
{
    public OutboxSentManager(Context context, AnonymousConfig settings, MmsListener listener) {
        super(context, settings, listener);

        // A failed query gives a null cursor and so an empty list; loadMessages closes each cursor
        // it reads.
        pendingItems.addAll(loadMessages(queryBox(MessageBox.Outbox), MessageBox.Outbox));
        completedItems.addAll(loadMessages(queryBox(MessageBox.Sent), MessageBox.Sent));
    }

    @Override
    public void update() {
        // Outbox first: a message caught while sending is already pending when updateSent sees it,
        // so it is refreshed and completed there instead of being started again.
        updateOutbox();
        updateSent();
    }

    /**
     * Notify listener that a message has been sent.
     *
     * @param message The message completed which should be retrieved to the listener.
     */
    public void notifyMessage(OutboxMessage message) {
        if (listener != null) {
            // Completion goes to onKpiEnd, while the start was reported through addMessage's
            // onKpiStart.
            listener.onKpiEnd(message);
        }
    }

    public final void updateOutbox() {
        Cursor cursor = queryBox(MessageBox.Outbox);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // With the date DESC order, this is the newest outbox message only.
                cursor.moveToFirst();

                OutboxMessage newOutbox = createMessage(cursor, MessageBox.Outbox);

                int index = indexIn(newOutbox, pendingItems);
                int completedIndex = indexIn(newOutbox, completedItems);

                // Three cases: unseen, so start tracking it; pending, so refresh its state; only
                // in completed, so ignore it.
                if (index == -1 && completedIndex == -1) {
                    LogHelper.info(tag, Thread.currentThread().getName() + ": It seems that we have a new message in " + MessageBox.Outbox);
                    LogHelper.info(tag, dumpCursor(cursor));
                    addMessage(newOutbox);

                } else if (index != -1) {
                    OutboxMessage outboxMessage = get(index);
                    outboxMessage.updateFrom(newOutbox);
                } else {
                    LogHelper.verbose(tag, "ID " + newOutbox.getId() + " is already computing. Do nothing.");
                }
            }
            cursor.close();
        }
    }

    public final void updateSent() {
        Cursor cursor = queryBox(MessageBox.Sent);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                OutboxMessage newSent = createMessage(cursor, MessageBox.Sent);

                int index = indexIn(newSent, pendingItems);
                int completedIndex = indexIn(newSent, completedItems);
                if (completedIndex == -1) {
                    OutboxMessage sent = null;
                    // Never seen in the outbox: it is started now, and if it already has an id it
                    // is also completed in this call, so the listener gets start and end together.
                    // Without an id it stays pending.
                    if (index == -1) {
                        if (newSent.getId() != null) {
                            sent = newSent;
                        } else {
                            LogHelper.info(tag, Thread.currentThread().getName() + ": It seems that we have a new message in " + MessageBox.Sent);
                        }

                        addMessage(newSent);

                    } else if (newSent.getId() != null) {
                        sent = get(index);
                        sent.updateFrom(newSent);
                        LogHelper.info(tag, dumpCursor(cursor));
                    }

                    if (sent != null) {
                        LogHelper.info(tag, Thread.currentThread().getName() + ": Message " + sent.getId() + " sent in " + sent.getDurationMs() + " ms");

                        // Moved before notifying so the next call finds it in completedItems and
                        // only logs.
                        removeFromList(sent, pendingItems);
                        addToList(sent, completedItems);

                        // Get missing sender
                        sent.setSenderAddress(getSenderAddress(sent));

                        // Notify
                        notifyMessage(sent);
                    }
                } else {
                    LogHelper.verbose(tag, "ID " + newSent.getId() + " is already computed. Do nothing.");
                }
            }

            cursor.close();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public String getSortOrder(MessageBox box) {
        String sortOrder;
        // Every branch returns the same newest-first order, which both update methods need for
        // moveToFirst.
        switch (box) {
            case Outbox:
                sortOrder = "date DESC";
                break;
            case Sent:
                sortOrder = "date DESC";
                break;
            default:
                sortOrder = "date DESC";
                break;
        }
        return sortOrder;
    }

    @Override
    public OutboxMessage createMessage(Cursor cursor, MessageBox box) {
        // Reads the cursor's current row, so the caller must position the cursor first.
        return new OutboxMessage(cursor, box);
    }
}
