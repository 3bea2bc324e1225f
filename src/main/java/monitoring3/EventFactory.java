/*
 * Creates events through MonitoringEvent.create; the add and remove hooks do nothing here.
 */
package monitoring3;

public class EventFactory {
    public EventFactory() {
    }

    public MonitoringEvent createEvent(String action, String event) {
        return MonitoringEvent.create(action, event);
    }

    public void onEventAdded(MonitoringEvent event) {
    }

    public void onEventRemoved(MonitoringEvent event) {
    }
}
