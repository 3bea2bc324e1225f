package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.http.socket.HttpStepExecutor;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.HashMap;
import java.util.List;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a http step (http transfer, latency)
 */
public class HttpStepConfig extends BaseStepConfig implements EQOnClickStepDetail {
    private final EQDirection mDirection;
    private final boolean mLatencyEnabled;
    /**
     * The map is kept by reference; callers who change it after construction also change this
     * step.
     */
    private final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> mDetails;

    /**
     * Constructor
     *
     * @param pMustByPassUserActivity boolean true if the step must not wait for the current activity to end
     * @param pIsDataAllowedInRoaming boolean : true if the step can be performed in a WiFi network
     * @param pTriggers               list of triggers needed to execute transfer test
     * @param pFilters                list of filters needed to execute transfer test
     * @param pDetails                Configuration details depending on the network generation
     * @param pGpsConfiguration       gps configuration needed to execute transfer test
     * @param pDirection              direction of transfer (upload/download)
     */
    public HttpStepConfig(boolean pMustByPassUserActivity,
                          boolean pIsDataAllowedInRoaming,
                          List<StepTriggerConfig> pTriggers,
                          List<StepFilterConfig> pFilters,
                          GpsConfiguration pGpsConfiguration,
                          EQDirection pDirection,
                          boolean pLatencyEnable,
                          HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> pDetails,
                          RoamingMode pRoamingMode) {

        // The Javadoc for pIsDataAllowedInRoaming speaks of WiFi, but the value is passed to the
        // parent in the roaming-data slot.
        super(pMustByPassUserActivity, pIsDataAllowedInRoaming, pTriggers, pFilters, pGpsConfiguration, pRoamingMode);
        mDirection = pDirection;
        mLatencyEnabled = pLatencyEnable;
        mDetails = pDetails;
    }

    /**
     * Return the configuration details for a network generation
     *
     * @param pGeneration use the HTTP configuration parameters corresponding to this generation
     * @return null if there is no information corresponding to this generation
     */
    public HttpStepDetailConfig getDetails(EQNetworkDetailedGeneration pGeneration) {
        // Throws NullPointerException if the map is null; an absent generation yields null.
        return mDetails.get(pGeneration);
    }

    /**
     * @return Configuration details for each network used for HTTP transfer test
     */
    public HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> getDetails() {
        // Returns the internal map, not a copy.
        return mDetails;
    }

    /**
     * @return Direction of transfer (upload/download)
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    @Override
    public EQService getService() {
        return EQService.HTTP;
    }

    /**
     * @return true if latency is active on the HTTP transfer rate step; false otherwise.
     */
    public boolean isLatencyEnabled() {
        return mLatencyEnabled;
    }

    @Override
    public EQBaseStepExecutor getStepExecutor(Context pContext,
                                              ExecutorHost globalConfigCtx,
                                              PermissionChecker permissionChecker,
                                              AnonymousConfig pAnonymousConfig,
                                              ManagerRegistry agentCtx,
                                              KpiProviderService contextProvider,
                                              Looper looper) {
        // The permission checker is not forwarded to the HTTP executor.
        return new HttpStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx,agentCtx, contextProvider, looper);
    }

    @Override
    public boolean requiresNetwork() {
        // An HTTP transfer needs an active network.
        return true;
    }
}
