package com.v3d.zalveren.internal.configuration.model.scenario;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.io.Serializable;
import java.util.List;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Specifies the parameters of a step
 */
public interface StepConfig extends Serializable, EQOnClickStepDetail {
    /**
     * @return true if step must not wait for current activity to end
     */
    boolean isMustByPassUserActivity();

    /**
     * @return true if step can be performed in a WiFi network
     */
    boolean isWiFiModeEnabled();

    /**
     * Triggers are used to force step execution. A trigger is composed of an event (type) and a search timeout.
     *
     * @return list of triggers
     */
    List<StepTriggerConfig> getTriggers();

    /**
     * Filters are used to perform step conditionally (to a cell technology for example).
     *
     * @return list of filters
     */
    List<StepFilterConfig> getFilters();

    /**
     * @return, if null, no GPS feature, otherwise defines GPS search parameters.
     */
    GpsConfiguration getGps();

    /**
     * Return roaming configuration
     */
    RoamingMode getRoamingMode();

    /**
     * Create step instance associated to it's configuration
     *
     * @param context           android context
     * @param contextHost       scenario context
     * @param permissionChecker permission checker
     * @param anonymousConfig   anonymous configuration
     * @param agentCtx          application Agent context
     * @param contextProvider   application Kpi Provider context
     * @param mLooper           looper used by the step
     * @return step instance
     */
    EQBaseStepExecutor getStepExecutor(Context context, ExecutorHost contextHost, PermissionChecker permissionChecker, AnonymousConfig anonymousConfig, ManagerRegistry agentCtx, KpiProviderService contextProvider, Looper mLooper);

    /**
     * @return true if step requires an active network ; false otherwise
     */
    boolean requiresNetwork();
}
