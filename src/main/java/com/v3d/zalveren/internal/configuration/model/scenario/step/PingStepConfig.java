package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.List;

import kpi.provider.KpiProviderService;

import ping.PingStepExecutor;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a Ping step
 */
public class PingStepConfig extends BaseStepConfig {

    /**
     * Both fields are public and final, so they can be read directly as well as through the
     * getters.
     */
    public final String mUrl;
    public final int mTimeout;

    /**
     * Constructor
     *
     * @param pMustByPassUserActivity boolean true if step must not wait for current activity to end
     * @param pIsDataAllowedInRoaming boolean : true if step can be performed in a WiFi network
     * @param pTriggers               list of triggers needed to execute ping test
     * @param pFilters                list of filters needed to execute ping test
     * @param pGpsConfiguration       gps configuration needed to execute ping test
     * @param pUrl                    IP or server address
     * @param pTimeout                time out for the test in second
     */
    public PingStepConfig(boolean pMustByPassUserActivity,
                          boolean pIsDataAllowedInRoaming,
                          List<StepTriggerConfig> pTriggers,
                          List<StepFilterConfig> pFilters,
                          GpsConfiguration pGpsConfiguration,
                          String pUrl, int pTimeout,
                          RoamingMode pRoamingMode) {

        // The URL and timeout are not validated; a null URL or zero timeout is stored unchanged.
        super(pMustByPassUserActivity, pIsDataAllowedInRoaming, pTriggers, pFilters, pGpsConfiguration, pRoamingMode);
        mUrl = pUrl;
        mTimeout = pTimeout;
    }

    @Override
    public EQService getService() {
        return EQService.PING;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context pContext,
                                              ExecutorHost globalConfigCtx,
                                              PermissionChecker permissionChecker,
                                              AnonymousConfig pAnonymousConfig,
                                              ManagerRegistry agentCtx,
                                              KpiProviderService contextProvider,
                                              Looper looper) {
        // The permission checker is not forwarded to the ping executor.
        return new PingStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx,agentCtx, contextProvider, looper);
    }

    /**
     * @return time out for the test in seconds
     */
    public int getTimeout() {
        return mTimeout;
    }

    /**
     * @return url of web site which is used for the test
     */
    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean requiresNetwork() {
        // A ping needs an active network to reach the target.
        return true;
    }
}
