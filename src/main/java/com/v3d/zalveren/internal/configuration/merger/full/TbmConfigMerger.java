package com.v3d.zalveren.internal.configuration.merger.full;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.util.HashMap;

import app.consent.ConsentSettings;
import app.events2.EventConfiguration;
import app.kpi.filter.KpiProviderFilter;
import vallelix.config.state.KpiCollectionConfig;
import vallelix.config.state.KpiCollectionState;
import vallelix.config.state.KpiEventsConfig;

/**
 * Builds the states of the three time based monitoring managers (radio technology, data, battery)
 * from the "timebasedmonitoring" block of the server configuration. A manager is enabled only with
 * report-data consent, outside safe mode, when the filter allows it and the block has an enabled
 * service. The block carries no collect parameters, so the states keep their defaults (no period,
 * raw collect, no event), which schedules no collect task.
 */
public class TbmConfigMerger {

    public final ServerConfiguration configuration;
    public final ConsentSettings consentSettings;

    public TbmConfigMerger(ServerConfiguration configuration, ConsentSettings consentSettings) {
        this.configuration = configuration;
        this.consentSettings = consentSettings;
    }

    public final boolean isEnabled(KpiProviderFilter filter, SafeModeState safeModeState, String managerName) {
        if (configuration == null || !safeModeState.equals(SafeModeState.DISABLED) || !consentSettings.isReportDataEnabled()
                || (filter != null && !filter.isManagerAllowed(managerName))) {
            return false;
        }
        TimeBasedMonitoring tbm = configuration.getConfiguration().getTimebasedmonitoring();
        if (tbm == null || tbm.getService() == null) {
            return false;
        }
        for (Service service : tbm.getService()) {
            if (service != null && service.isEnable()) {
                return true;
            }
        }
        return false;
    }

    public KpiCollectionState buildRatConfig(KpiProviderFilter filter, SafeModeState safeModeState) {
        return new KpiCollectionState(isEnabled(filter, safeModeState, "tbm_manager_rat"), new GpsConfiguration(), 0,
                TbmCollectMode.RAW, new HashMap<EQKpiEvents, EventConfiguration>(), -1);
    }

    public KpiCollectionConfig buildDatConfig(KpiProviderFilter filter, SafeModeState safeModeState) {
        return new KpiCollectionConfig(isEnabled(filter, safeModeState, "tbm_manager_dat"), new GpsConfiguration(), 0,
                TbmCollectMode.RAW, new HashMap<EQKpiEvents, EventConfiguration>(), -1);
    }

    public KpiEventsConfig buildBatteryConfig(KpiProviderFilter filter, SafeModeState safeModeState) {
        return new KpiEventsConfig(isEnabled(filter, safeModeState, "tbm_manager_battery"), new GpsConfiguration(), 0,
                new HashMap<EQKpiEvents, EventConfiguration>());
    }
}
