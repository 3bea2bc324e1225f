/*
 * Pairs a notification with the integer id it is posted under.
 */
package notification.foreground;

import android.app.Notification;

public class NotificationWithId {
    public int id;
    public Notification notification;

    public NotificationWithId(Notification notification, int id) {
        this.notification = notification;
        this.id = id;
    }
}
