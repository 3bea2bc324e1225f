/*
 * Tracks MMS messages in the device inbox and reports each one once it is complete. The
 * constructor sorts the inbox rows already present into completed (they have an id) or pending (no
 * id yet). Each later update() call looks only at the newest inbox row. It starts tracking that
 * row when it is first seen and, once the row has an id, moves it to completed, fills in its
 * sender and passes it to the listener.
 */
package mms.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;

import anonymous.AnonymousConfig;
import app.log.LogHelper;
import app.mms.MmsListener;
import app.mms.model.InboxMessage;

import java.util.List;

public class InboxManager extends MmsBoxManager<InboxMessage>
{
	public static final MessageBox INBOX = MessageBox.Inbox;

    /**
     * Constructor
     *
     * @param context  The context instance
     * @param settings The settings object
     * @param listener The listener instance
     */
	public InboxManager(Context context, AnonymousConfig settings, MmsListener listener)
	{
		super(context, settings, listener);

		// queryBox returns null when the query throws, and loadMessages then gives an empty list;
		// loadMessages also closes the cursor itself.
		Cursor cursor = queryBox(INBOX);

		List<InboxMessage> list = loadMessages(cursor, INBOX);
		for(InboxMessage item : list)
		{
			// Rows with an id count as done. Rows without one are put in pending directly, so
			// unlike addMessage no onKpiStart is sent for them.
			if(item.getId() != null)
			{
				completedItems.add(item);
			}
			else
			{
				LogHelper.info(tag, "It seems that we have an new message in " + INBOX + " while we are starting!");
				pendingItems.add(item);
			}
		}
	}

    /**
     * Update the state of the Inbox database and handle any new message
     */
    @Override
    public void update() {
        // Sorted newest first by getSortOrder, so moveToFirst below reads only the latest message;
        // older rows are not checked in this call.
        Cursor cursor = queryBox(INBOX);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                InboxMessage newInbox = createMessage(cursor, MessageBox.Inbox);

                // Both lookups use List.indexOf, so matching depends on InboxMessage's equals.
                int index = indexIn(newInbox, pendingItems);
                int completedIndex = indexIn(newInbox, completedItems);

                if (completedIndex == -1) {
                    InboxMessage inboxMessage = null;
                    // A message not seen before goes to pending with onKpiStart; if it already has
                    // an id, it is also completed in this same call.
                    if (index == -1) {
                        LogHelper.info(tag, "It seems that we have a new message in " + MessageBox.Inbox.toString());

                        if (newInbox.getId() != null) {
                            inboxMessage = newInbox;
                        }

                        addMessage(newInbox);

                    } else {
                        // Already pending: refresh it from the current row, e.g. a message first
                        // seen without an id that now has one, so it can complete below.
                        inboxMessage = get(index);
                        inboxMessage.updateFrom(newInbox);
                    }

                    // Completion needs an id; a message still lacking one stays pending for a
                    // later update.
                    if (inboxMessage != null && inboxMessage.getId() != null) {
                        final Long tr = inboxMessage.getTimeToReceive();

                        LogHelper.info(tag, "Message " + inboxMessage.getId() + "/" + inboxMessage.getSecondaryId()
                                + " downloaded in " + inboxMessage.getDurationMs() + " ms.");

                        // Log the time to receive if retrieved
                        if (tr != null) {
                            LogHelper.info(tag, "Time to receive : " + tr + " s");
                        }

                        // Moving it to completed before notifying makes the next update hit
                        // completedIndex and only log, so the listener hears of each message once.
                        removeFromList(inboxMessage, pendingItems);
                        addToList(inboxMessage, completedItems);

                        // Get missing sender
                        inboxMessage.setSenderAddress(getSenderAddress(inboxMessage));

                        // Notify
                        notifyMessage(inboxMessage);
                    }
                } else {
                    LogHelper.verbose(tag, "ID " + newInbox.getId() + " is already computed. Do nothing.");
                }

                LogHelper.verbose(tag, dumpCursor(cursor));
            }

            // Reached whenever a cursor was returned, including one with no rows.
            cursor.close();
        }
    }

    public void notifyMessage(InboxMessage message) {
        if (listener != null) {
            // Reports the completed message; nothing is sent when no listener was given.
            listener.onKpiUpdate(message);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public String getSortOrder(MessageBox box)
    {
        // Same order for any box; update depends on the newest row coming first.
        return "date DESC";
    }

    @Override
    public InboxMessage createMessage(Cursor cursor, MessageBox box)
    {
        // Reads the cursor's current row, so the caller must position the cursor first.
        return new InboxMessage(cursor, box);
    }
}
