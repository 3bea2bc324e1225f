/*
 * Adds a collect mode, a GPS configuration, a map of KPI event configurations and a sample count
 * to the enabled flag and priority that MonitorStateBase supplies. The no-argument constructor
 * gives a disabled state: priority 0, a new GpsConfiguration, RAW mode, an empty map and a
 * sampleCount of -1. matches compares everything except sampleCount.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;
import app.events2.EventConfiguration;

import java.util.HashMap;

public class KpiCollectionConfig extends MonitorStateBase {
    public final TbmCollectMode collectMode;
    public final GpsConfiguration gpsConfig;
    public final HashMap<EQKpiEvents, EventConfiguration> kpiEvents;
    public final int sampleCount;

    public KpiCollectionConfig() {
        this(false, new GpsConfiguration(), 0, TbmCollectMode.RAW, new HashMap<EQKpiEvents, EventConfiguration>(), -1);
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof KpiCollectionConfig)) {
            return false;
        } else {
            KpiCollectionConfig state = (KpiCollectionConfig)monitorState;
            // gpsConfig and collectMode are compared with ==. The kpiEvents maps are compared with
            // HashMap.equals, which needs the same keys mapped to equal values. this.kpiEvents
            // must be non-null, or this line throws.
            return this.enabled == state.isEnabled() && this.gpsConfig == state.getGpsConfig() && this.priority == state.priority && this.collectMode == state.collectMode && this.kpiEvents.equals(state.kpiEvents);
        }
    }

    /**
     * The map is stored by reference. If the caller changes it later, that alters this state and
     * the result of matches.
     */
    public KpiCollectionConfig(boolean enabled, GpsConfiguration gpsConfig, int priority, TbmCollectMode collectMode, HashMap<EQKpiEvents, EventConfiguration> kpiEvents, int sampleCount) {
        super(enabled, priority);
        this.collectMode = collectMode;
        this.gpsConfig = gpsConfig;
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
