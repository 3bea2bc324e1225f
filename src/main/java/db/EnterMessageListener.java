package db;

import app.foreground.PermissionCallback;

/**
 * What the message input asks of its screen.
 */
public interface EnterMessageListener {

    /** Asks for the record-audio permission; the callback says whether it is granted. */
    void onRequestPermission(PermissionCallback callback);

    void onTypingStarted();
}
