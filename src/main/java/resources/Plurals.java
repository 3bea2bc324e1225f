package resources;

import com.orange.orangeetmoi.R;

/**
 * The quantity texts of the conversation list.
 */
public final class Plurals {
    public static final int unread_message_plurals = R.plurals.lp_unread_messages;

    private Plurals() {
    }
}
