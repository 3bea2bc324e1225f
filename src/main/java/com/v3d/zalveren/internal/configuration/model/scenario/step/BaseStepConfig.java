package com.v3d.zalveren.internal.configuration.model.scenario.step;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;

import java.util.List;

/**
 * What every step of a scenario is configured with: whether it runs regardless of the user's
 * activity, whether it runs on WiFi, its triggers and filters, its location collection and its
 * roaming mode.
 */
public abstract class BaseStepConfig implements StepConfig {

    private final boolean mMustByPassUserActivity;

    private final boolean mWiFiModeEnabled;

    private final List<StepTriggerConfig> mTriggers;

    private final List<StepFilterConfig> mFilters;

    private final GpsConfiguration mGps;

    private final RoamingMode mRoamingMode;

    public BaseStepConfig(boolean mustByPassUserActivity, boolean wiFiModeEnabled, List<StepTriggerConfig> triggers,
                          List<StepFilterConfig> filters, GpsConfiguration gps, RoamingMode roamingMode) {
        mMustByPassUserActivity = mustByPassUserActivity;
        mWiFiModeEnabled = wiFiModeEnabled;
        mTriggers = triggers;
        mFilters = filters;
        mGps = gps;
        mRoamingMode = roamingMode;
    }

    @Override
    public boolean isMustByPassUserActivity() {
        return mMustByPassUserActivity;
    }

    @Override
    public boolean isWiFiModeEnabled() {
        return mWiFiModeEnabled;
    }

    @Override
    public List<StepTriggerConfig> getTriggers() {
        return mTriggers;
    }

    @Override
    public List<StepFilterConfig> getFilters() {
        return mFilters;
    }

    @Override
    public GpsConfiguration getGps() {
        return mGps;
    }

    @Override
    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }
}
