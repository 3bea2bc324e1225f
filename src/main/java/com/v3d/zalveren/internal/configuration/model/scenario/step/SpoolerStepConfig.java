/*
 * Configures the spooler step, which has no settings of its own. The constructor fixes the base
 * settings to enabled, not kept executing, no triggers, no filters and a default GPS
 * configuration, so only the roaming mode comes from the caller. It reports needing a network
 * connection and builds a SpoolerStepExecutor around itself.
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
import com.v3d.zalveren.internal.scenario.step.spooler.SpoolerStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Configuration for the spooler step
 */
public class SpoolerStepConfig extends BaseStepConfig implements EQOnClickStepDetail
{

    public SpoolerStepConfig(RoamingMode roamingMode)
    {
        // New empty lists are created for each instance, so spooler configs never share trigger or
        // filter lists.
        super(true, false,
                new ArrayList<StepTriggerConfig>(),
                new ArrayList<StepFilterConfig>(),
                new GpsConfiguration(), roamingMode);
    }

    @Override
    public boolean requiresNetwork()
    {
        return true;
    }

    @Override
    public EQService getService()
    {
        // No service is associated with this step: callers of getService() receive null and must
        // handle it.
        return null;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context context,
                                              ExecutorHost utils,
                                              PermissionChecker permissionChecker,
                                              AnonymousConfig anonymousConfig,
                                              ManagerRegistry managerRegistry,
                                              KpiProviderService kpiProviderService,
                                              Looper looper)
    {
        // Unlike the SMS executor, this one is not given the permission checker.
        return new SpoolerStepExecutor(context,
                this,
                anonymousConfig,
                utils,
                managerRegistry, kpiProviderService,
                looper);
    }
}
