/*
 * Adds a GPS configuration, a collect mode, a map of KPI event configurations and a sample count
 * to the enabled flag and priority from MonitorStateBase. The no-argument constructor gives a
 * disabled state: priority 0, a new GpsConfiguration, RAW mode, an empty map and a sampleCount of
 * -1. matches ignores sampleCount.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;
import app.events2.EventConfiguration;

import java.util.HashMap;

public class KpiCollectionState extends MonitorStateBase {
    public final GpsConfiguration gpsConfig;
    public final TbmCollectMode collectMode;
    public final HashMap<EQKpiEvents, EventConfiguration> kpiEvents;
    /**
     * Unlike the other fields, sampleCount is not final and can be reassigned after construction.
     * Because matches ignores it, such a change never affects matching.
     */
    public int sampleCount;

    public KpiCollectionState() {
        this(false, new GpsConfiguration(), 0, TbmCollectMode.RAW, new HashMap<EQKpiEvents, EventConfiguration>(), -1);
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof KpiCollectionState)) {
            return false;
        } else {
            KpiCollectionState state = (KpiCollectionState)monitorState;
            // gpsConfig and collectMode must be the same references. The maps must be equal by
            // HashMap.equals, and this.kpiEvents must not be null.
            return this.enabled == state.isEnabled() && this.gpsConfig == state.getGpsConfig() && this.priority == state.priority && this.collectMode == state.collectMode && this.kpiEvents.equals(state.kpiEvents);
        }
    }

    /**
     * The map is kept by reference, so later changes made by the caller show up here and in
     * matches.
     */
    public KpiCollectionState(boolean enabled, GpsConfiguration gpsConfig, int priority, TbmCollectMode collectMode, HashMap<EQKpiEvents, EventConfiguration> kpiEvents, int sampleCount) {
        super(enabled, priority);
        this.gpsConfig = gpsConfig;
        this.collectMode = collectMode;
        this.kpiEvents = kpiEvents;
        this.sampleCount = sampleCount;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public TbmCollectMode getCollectMode() {
        return this.collectMode;
    }

    public HashMap<EQKpiEvents, EventConfiguration> getKpiEvents() {
        return this.kpiEvents;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }
}
