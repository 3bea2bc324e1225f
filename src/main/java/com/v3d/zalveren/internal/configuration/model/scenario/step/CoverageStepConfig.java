package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.coverage.CoverageStepExecutor;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.List;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a Coverage step
 */
public class CoverageStepConfig extends BaseStepConfig implements EQOnClickStepDetail {

    /**
     * @param pMustByPassUserActivity boolean true if step must not wait for current activity to end
     * @param pTriggers               list of triggers needed to execute coverage test
     * @param pFilters                list of filters needed to execute coverage test
     * @param pGpsConfiguration       gps configuration needed to execute coverage test
     */
    public CoverageStepConfig(boolean pMustByPassUserActivity,
                              List<StepTriggerConfig> pTriggers,
                              List<StepFilterConfig> pFilters,
                              GpsConfiguration pGpsConfiguration,
                              RoamingMode pRoamingMode) {
        // The data-in-roaming flag is always false for coverage, whatever the caller configures.
        super(pMustByPassUserActivity, false, pTriggers, pFilters, pGpsConfiguration, pRoamingMode);
    }

    @Override
    public EQService getService() {
        return EQService.COVERAGE;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context pContext,
                                              ExecutorHost globalConfigCtx,
                                              PermissionChecker permissionChecker,
                                              AnonymousConfig pAnonymousConfig,
                                              ManagerRegistry agentCtx,
                                              KpiProviderService contextProvider,
                                              Looper looper) {
        // This executor is the only one here that also receives the permission checker, and its
        // argument order differs from the parameter order.
        return new CoverageStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx , agentCtx, contextProvider, looper, permissionChecker);
    }

    @Override
    public boolean requiresNetwork() {
        // Coverage can run without an active network, unlike the transfer, mail and ping steps.
        return false;
    }
}
