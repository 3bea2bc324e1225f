package linkpreview;

import com.evdedex.infra.messaging_ui.notification.NotificationController;

/**
 * What the messaging session shows outside the conversation: the push notifications of the
 * brands.
 */
public class SessionData {

    public NotificationController getHelper() {
        return NotificationController.instance;
    }
}
