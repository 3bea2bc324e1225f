package app.mms.model;

import android.database.Cursor;

import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;

/**
 * A message of the outbox or of the sent box.
 */
public class OutboxMessage extends MmsMessage {

    public OutboxMessage(Cursor cursor, MessageBox box) {
        super(cursor, box);
    }
}
