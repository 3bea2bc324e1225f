package com.v3d.zalveren.internal.scenario;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;

/**
 * Marks on the KPI of a step what the step's configuration turned off: without GPS in the step
 * the location part is "disabled by server", without activity detection the activity part is
 * "scenario disabled". The collection of those parts is then never started by the step.
 */
public class ProgrammedCancellationBinding {

    private final StepConfig stepConfig;

    public ProgrammedCancellationBinding(StepConfig stepConfig) {
        this.stepConfig = stepConfig;
    }

    /**
     * @param kpi the KPI just created by the step
     */
    public void register(EQKpiBase kpi) {
        if (kpi == null) {
            return;
        }
        final GpsConfiguration gps = stepConfig != null ? stepConfig.getGps() : null;
        final boolean gpsEnabled = gps != null && gps.isEnabled();
        if (!gpsEnabled && kpi.getGpsInfos() != null) {
            kpi.getGpsInfos().setStatus(EQLocationStatus.DISABLE_BY_SERVER);
        }
        if ((!gpsEnabled || !gps.isActivityEnabled()) && kpi.getActivity() != null) {
            kpi.getActivity().setActivityConnectionStatus(EQActivityConnectionStatus.SCENARIO_DISABLED);
        }
    }
}
