/*
 * Creates events the same way EventFactory does; its add hook does nothing, and isEventAllowed
 * answers false for every event.
 */
package monitoring3;

public class TestEventFactory {
    public TestEventFactory() {
    }

    public MonitoringEvent createEvent(String action, String event) {
        return MonitoringEvent.create(action, event);
    }

    public void onEventAdded(MonitoringEvent event) {
    }

    public boolean isEventAllowed(MonitoringEvent event) {
        return false;
    }
}
