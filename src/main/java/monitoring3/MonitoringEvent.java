/*
 * Event identified only by a string id; equality and hashing use that id alone.
 */
package monitoring3;

import android.os.SystemClock;

public class MonitoringEvent {

    public final String id;

    public MonitoringEvent(String id, String action, String event, long timestamp) {
        this.id = id;
    }

    public static MonitoringEvent create(String action, String event) {
        // The id joins action, event, wall-clock millis and a random double with slashes, like
        // a/b/1000/0.42, so two events made in the same millisecond are very unlikely to match.
        return new MonitoringEvent(action + "/" + event + "/" + System.currentTimeMillis() + "/" + Math.random(), action, event,
                SystemClock.elapsedRealtime());
    }

    @Override
    public boolean equals(Object obj) {
        boolean foundId = false;
        // A null id on either side makes equals return false.
        if (obj!=null && (obj instanceof MonitoringEvent)) {
            String otherId = ((MonitoringEvent) obj).id;
            if (otherId!=null && id!=null) {
                foundId = id.equals(otherId);
            }
        }
        return foundId;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
