package app.conversation;

import app.logging.Logger2;

/*
 * This class holds static state about the conversation background and activity.
 */
public class ConversationBackground {

    /**
     * Fields are static and unsynchronised, so one state is shared process-wide.
     */
    public static final String TAG = "c";

    // The background state
    public static boolean backgroundActive;

    // The state of the conversation activity
    public static boolean visible;

    public static boolean focused;


    /**
     * Only this setter logs; the visible and focused setters change state silently.
     */
    public static void setBackgroundActive(final boolean active) {
        Logger2.INSTANCE.d(TAG, "Setting conversation background state to: " + active);
        ConversationBackground.backgroundActive = active;
    }

    public static boolean isVisible() {
        return ConversationBackground.visible;
    }

    /**
     * The parameter shadows the field, so the class name qualifies the assignment.
     */
    public static void setFocused(final boolean focused) {
        ConversationBackground.focused = focused;
    }

    /**
     * Sets the state of the conversation activity.
     * @param visible True if the conversation activity is currently visible.
     */
    public static void setVisible(final boolean visible) {
        ConversationBackground.visible = visible;
    }
}
