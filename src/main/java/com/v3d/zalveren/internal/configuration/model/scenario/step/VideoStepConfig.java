/*
 * Holds the settings of a video streaming step: the video provider, the video id, a timeout and
 * whether latency is measured. It builds a VideoStepExecutor that receives this object. The step
 * always reports needing a network connection and identifies itself with the VIDEO_STREAMING
 * service.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.kpi.VideoStepExecutor;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.List;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Configuration for the video step
 */
public class VideoStepConfig extends BaseStepConfig implements EQOnClickStepDetail
{

    /**
     * Provider value from EQOnClickVideoStepDetail, stored as given; the constructor does not
     * reject null.
     */
    private final EQOnClickVideoStepDetail.EQVideoProvider mProvider;
    private final String mVideoId;
    /**
     * Returned by getTimeOut without any unit conversion or range check.
     */
    private final int mTimeout;
    /**
     * Exposed through isLatencyEnabled; it is fixed at construction like every other field here.
     */
    private final boolean mLatencyEnabled;

    public VideoStepConfig(boolean isEnabled,
                           boolean keepExecuting,
                           List<StepTriggerConfig> stepTriggersConfig,
                           List<StepFilterConfig> stepFiltersConfig,
                           GpsConfiguration gpsConfig,
                           EQOnClickVideoStepDetail.EQVideoProvider provider,
                           String videoId,
                           int timeout,
                           boolean latencyEnabled,
                           RoamingMode roamingMode)
    {
        // Common step settings go to BaseStepConfig; the four video values are final, so they
        // cannot change after construction.
        super(isEnabled, keepExecuting, stepTriggersConfig, stepFiltersConfig, gpsConfig, roamingMode);

        this.mProvider = provider;
        this.mVideoId = videoId;
        this.mTimeout = timeout;
        this.mLatencyEnabled = latencyEnabled;
    }

    public EQOnClickVideoStepDetail.EQVideoProvider getProvider()
    {
        return mProvider;
    }

    public String getVideoId()
    {
        return mVideoId;
    }

    /**
     * The accessor is spelled getTimeOut, unlike getTimeout in the SMS config, so callers must use
     * this exact name.
     */
    public int getTimeOut()
    {
        return mTimeout;
    }

    public boolean isLatencyEnabled()
    {
        return mLatencyEnabled;
    }

    @Override
    public boolean requiresNetwork()
    {
        // Always true, so this step is reported as needing a network connection.
        return true;
    }

    @Override
    public EQService getService()
    {
        return EQService.VIDEO_STREAMING;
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
        // The executor receives this config but not the permission checker.
        return new VideoStepExecutor(context,
                this,
                anonymousConfig,
                utils,
                managerRegistry, kpiProviderService,
                looper);
    }
}
