package mms.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageBox;
import com.v3d.zalveren.internal.provider.impl.mms.enums.MessageType;

import anonymous.AnonymousConfig;
import app.log.LogHelper;
import app.mms.MmsListener;
import app.mms.MmsUris;
import app.mms.model.MmsMessage;
import app.net2.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base manager to follow the state of a Box : inbox, sent, outbox...
 * @param <T> The type of message handled by the mms box
 */
public abstract class MmsBoxManager<T extends MmsMessage>
{
	/**
	 * Subclass simple name, so log lines show which box manager wrote them.
	 */
	public final String tag = getClass().getSimpleName();

	// Messages not yet completed
	public final List<T> pendingItems = new ArrayList<>();

	// Messages already completed
	public final List<T> completedItems;

	// The context instance
	public final Context context;

	// Settings
	public final AnonymousConfig settings;

	public final MmsListener listener;

    /**
     * Constructor
     *
     * @param context  The context instance
     * @param settings The settings object
     * @param listener The listener instance
     */
	public MmsBoxManager(Context context, AnonymousConfig settings, MmsListener listener)
	{
		this.context = context;
		this.settings = settings;
		this.listener = listener;

		// Starts empty; subclass constructors fill it from the box contents at startup so existing
		// messages are not reported as new.
		this.completedItems = new ArrayList<>();
	}

    /**
     * Get all the sms/mms in the provided Box
     *
     * @param box The Box for thich we want to query SMS/MMS
     * @return The cursor over the request
     */
    public Cursor queryBox(MessageBox box)
	{
		Uri uri = MmsUris.buildBoxUri(MessageType.MMS, box);

		// Stays null if the query throws, so callers must handle a null cursor; the caller owns
		// and closes a non-null one.
		Cursor cursor = null;
		try
		{
			// The sort order comes from the subclass, and update() relies on it placing the newest
			// message at row 0.
			cursor = context.getContentResolver().query(uri, null, null, null, getSortOrder(box));
		}
		catch(Exception e)
		{
			LogHelper.error(tag, e.getLocalizedMessage());
        }

		return cursor;
	}

	/**
	 * Get a textual description of the current cursor line
	 *
	 * @param cursor Cursor currently read
	 * @return String containing all lines
	 */
	public String dumpCursor(Cursor cursor)
	{
		StringBuilder line = new StringBuilder();

		for(String key : cursor.getColumnNames())
		{
			int index = cursor.getColumnIndex(key);
			// Guards against a name that getColumnIndex cannot resolve; such a column is skipped
			// rather than failing the dump.
			if(index == -1)
			{
				continue;
			}

			int type = cursor.getType(index);

			String value;
			switch(type)
			{
			// Blob and null columns give a null value and are left out of the output entirely.
			case Cursor.FIELD_TYPE_BLOB:
				value = null;
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				value = String.valueOf(cursor.getFloat(index));
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				// Read with getInt, so integer columns wider than 32 bits show truncated in the
				// dump.
				value = String.valueOf(cursor.getInt(index));
				break;
			case Cursor.FIELD_TYPE_STRING:
				value = cursor.getString(index);
				break;
			default:
			case Cursor.FIELD_TYPE_NULL:
				value = null;
				break;
			}

			// Only columns with a printable value appear, each as "key : value | ", and the result
			// is empty when none qualify.
			if(value != null)
			{
				line.append(key);
				line.append(" : ");
				line.append(value);
				line.append(" | ");
			}
		}

		return line.toString();
	}

	/**
	 * Get the sender address from the database
	 *
	 * @param message The message currently processed
	 */
	public String getSenderAddress(MmsMessage message)
	{
		// Returns null when the query fails, finds no row, lacks an "address" column or holds a
		// non-numeric address.
		Uri uri = MmsUris.buildAddressUri(message, MessageType.MMS);

		String address = null;
		try
		{
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					List<String> columnNames = Arrays.asList(cursor.getColumnNames());
					if(columnNames.contains("address"))
					{
						String addr = cursor.getString(cursor.getColumnIndex("address"));

						if(addr != null)
						{
							// The "+" is stripped before the digits check, so "+331234" yields
							// "331234"; any other character makes the address rejected.
							String digits = addr.replace("+", "");
							if(TextUtils.isDigitsOnly(digits))
							{
								// With phone-number anonymisation on, only the masked form ever
								// leaves this method.
								if(settings.isAnonymousFor(AnonymousFilter.PHONE_NUMBER))
								{
									address = StringUtils.maskString(digits);
								}
								else
								{
									address = digits;
								}
							}
						}
					}
				}

				// Closed only on the normal path; an exception thrown inside the block skips this
				// close.
				cursor.close();
			}
		}
		catch(Exception e)
		{
			LogHelper.error(tag, e.getLocalizedMessage());
		}

		return address;
	}

	public abstract T createMessage(Cursor cursor, MessageBox box);

	/**
	 * Update the list of sent message from the device database
	 */
	public abstract void update();

	/**
	 * Reads every row of the cursor into a message and closes the cursor; a null cursor gives an
	 * empty list.
	 */
	public List<T> loadMessages(Cursor cursor, MessageBox box)
	{
		List<T> list = new ArrayList<>();

		if(cursor != null)
		{
			T inbox;
			for(int i = 0; i < cursor.getCount(); i++)
			{
				cursor.moveToPosition(i);

				inbox = createMessage(cursor, box);
				list.add(inbox);

				LogHelper.info(tag, "ID already in the " + box + " : " + inbox.getId() + "/" + inbox.getSecondaryId());
			}
			cursor.close();
		}

		return list;
	}

    /**
     * Notify that a new message has been added to the list of messages.
     *
     * @param message The new message
     */
    public void addMessage(T message) {
        // The listener is told after the message is already in pendingItems.
        addToList(message, pendingItems);

        if (listener != null) {
            listener.onKpiStart(message);
        }
    }

    /**
     * @param list    The list on which the message should be added.
     * @param message The message which should be added to the list.
     */
    public void addToList(T message, List<T> list) {
        list.add(message);
    }

    /**
     * @param list    The list on which the index of the message should be searched.
     * @param message The message which should be searched in the list.
     * @return The index of the message in the provided list, -1 if the message wasn't found.
     */
    public int indexIn(T message, List<T> list) {
        // Matching relies on the message type's equals(), since fresh instances built from the
        // cursor are looked up.
        return list.indexOf(message);
    }

    /**
     * Method to get the pending message in the specified position.
     *
     * @param position The position that we want to retrieve message.
     * @return The message retrieved.
     */
    public T get(int position) {
        return pendingItems.get(position);
    }

    /**
     * Abstract method to define if the SMS will be sort by Descendant or Ascendant order.
     *
     * @return Sort order for the cursor.
     */
    public abstract String getSortOrder(MessageBox box);

    /**
     * @param list    The list from which the message should be removed.
     * @param message The message to remove from the list;
     */
    public void removeFromList(T message, List<T> list) {
        list.remove(message);
    }
}
