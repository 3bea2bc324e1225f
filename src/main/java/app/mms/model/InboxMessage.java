package app.mms.model;

import android.database.Cursor;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;

/**
 * A message of the inbox, with its sending and reception dates (seconds).
 */
public class InboxMessage extends MmsMessage {

    private long date;
    private long dateSent;

    public InboxMessage(Cursor cursor, MessageBox box) {
        super(cursor, box);
        this.date = getLong(cursor, "date", 0L);
        this.dateSent = getLong(cursor, "date_sent", 0L);
    }

    @Override
    public void updateFrom(MmsMessage newer) {
        super.updateFrom(newer);
        if (newer instanceof InboxMessage) {
            this.date = ((InboxMessage) newer).date;
            this.dateSent = ((InboxMessage) newer).dateSent;
        }
    }

    /**
     * @return the seconds between sending and reception, or null when either date is unknown
     */
    public Long getTimeToReceive() {
        return (date > 0 && dateSent > 0) ? date - dateSent : null;
    }
}
