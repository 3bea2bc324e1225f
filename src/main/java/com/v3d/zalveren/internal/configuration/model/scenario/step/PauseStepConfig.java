/*
 * Configures a pause step that stores only a duration and a roaming mode, fixing every other base
 * setting so the step bypasses user activity, has no triggers, filters or service, and needs no
 * network. Each getStepExecutor call builds a new PauseStepExecutor from this config and the
 * supplied objects, leaving out the permission checker.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;

import pause.PauseStepExecutor;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a pause step
 */
public class PauseStepConfig extends BaseStepConfig implements EQOnClickStepDetail {

    /**
     * No unit is fixed here, and the value is passed through unchecked, so zero or negative
     * durations are accepted.
     */
    private final int mDuration;

    /**
     * Constructor
     *
     * @param pDuration                pause step duration
     */
    public PauseStepConfig(int pDuration, RoamingMode pRoamingMode) {
        // Passes true for bypassing user activity, false for the second flag as CoverageStepConfig
        // does, fresh empty trigger and filter lists, and a default GpsConfiguration, so only the
        // roaming mode comes from the caller.
        super(true, false, new ArrayList<StepTriggerConfig>(), new ArrayList<StepFilterConfig>(), new GpsConfiguration(), pRoamingMode);
        mDuration = pDuration;
    }

    /**
     * @return step duration
     */
    public int getDuration() {
		return mDuration;
	}

	@Override
    public EQService getService() {
        // no service is associated with a pause step
        return null;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context pContext, ExecutorHost globalConfigCtx,
                                              PermissionChecker permissionChecker, AnonymousConfig pAnonymousConfig,
                                              ManagerRegistry agentCtx, KpiProviderService contextProvider, Looper mLooper) {
        return new PauseStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx,agentCtx, contextProvider ,mLooper);
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }
}
