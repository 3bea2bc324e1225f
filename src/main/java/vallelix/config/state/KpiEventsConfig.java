/*
 * Holds a GPS configuration and a map from a group key to an EventConfiguration, on top of the
 * enabled flag and priority from MonitorStateBase. findKeyContaining works as a reverse lookup: it
 * scans the map values for a group whose event list holds a given event and returns that group's
 * key. matches compares the flag, the priority, the GPS configuration by reference, and the maps
 * by equals.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import app.events2.EventConfiguration;

import java.util.HashMap;
import java.util.Map;

public class KpiEventsConfig extends MonitorStateBase {
    public final GpsConfiguration gpsConfig;
    public final HashMap<EQKpiEvents, EventConfiguration> kpiEvents;

    /**
     * Default values: disabled, priority 0, a new GpsConfiguration and an empty map.
     */
    public KpiEventsConfig() {
        super(false, 0);
        this.gpsConfig = new GpsConfiguration();
        this.kpiEvents = new HashMap<>();
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof KpiEventsConfig)) {
            return false;
        } else {
            KpiEventsConfig state = (KpiEventsConfig)monitorState;
            return this.enabled == state.isEnabled() && this.gpsConfig == state.getGpsConfig() && this.priority == state.priority && this.kpiEvents.equals(state.kpiEvents);
        }
    }

    /**
     * Returns the key of the first configured group whose events contain the given event.
     * @param kpiEvent event to look for
     * @return the group key, or null if no group contains the event
     */
    public EQKpiEvents findKeyContaining(EQKpiEvents kpiEvent) {
        // HashMap iterates in no set order, not in insertion order. When several groups contain
        // the event, which key comes back depends on the map's internal layout.
        for (Map.Entry<EQKpiEvents, EventConfiguration> entry : this.kpiEvents.entrySet()) {
            // An entry whose value or event list is null is skipped rather than causing a failure.
            if ((entry != null) &&
                    (entry.getValue() != null) &&
                    (entry.getValue().getEvents() != null)) {
                if (entry.getValue().getEvents().contains(kpiEvent)) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    public KpiEventsConfig(boolean enabled, GpsConfiguration gpsConfig, int priority, HashMap<EQKpiEvents, EventConfiguration> kpiEvents) {
        super(enabled, priority);
        this.gpsConfig = gpsConfig;
        this.kpiEvents = kpiEvents;
    }

    public HashMap<EQKpiEvents, EventConfiguration> getKpiEvents() {
        return this.kpiEvents;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }
}
