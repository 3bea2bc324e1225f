/*
 * Holds the settings of an SMS step: recipient number, message text and timeout. It builds the
 * SmsStepExecutor that runs it, passing along this config and the permission checker. The step
 * reports that it needs no network connection and identifies itself with the SMS service.
 */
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

import step.sms.SmsStepExecutor;

import permission.PermissionChecker;

/**
 * Configuration for the SMS step
 */
public class SmsStepConfig extends BaseStepConfig
{

    /**
     * Number of the sms receiver
     **/
    private final String mNumber;

    /**
     * Content of the sms message
     **/
    private final String mContent;

    /**
     * Timeout for the test
     **/
    private final int mTimeout;

    /**
     * The second flag fills the same base-class slot that keepExecuting fills in the other step
     * configs here.
     */
    public SmsStepConfig(boolean isEnabled,
                         boolean isSilentBackgroundExecution,
                         List<StepTriggerConfig> stepTriggersConfig,
                         List<StepFilterConfig> stepFiltersConfig,
                         GpsConfiguration gpsConfig,
                         String number,
                         String content,
                         int timeout,
                         RoamingMode roamingMode)
    {
        // Triggers, filters, GPS and roaming settings are kept by BaseStepConfig; this class adds
        // only the three SMS values.
        super(isEnabled, isSilentBackgroundExecution, stepTriggersConfig, stepFiltersConfig, gpsConfig, roamingMode);

        this.mNumber = number;
        this.mContent = content;
        this.mTimeout = timeout;
    }

    /**
     * Getter for content
     */
    public String getContent()
    {
        return mContent;
    }

    /**
     * Getter for number
     */
    public String getNumber()
    {
        return mNumber;
    }

    /**
     * False, so this step is reported as not needing a network connection.
     */
    @Override
    public boolean requiresNetwork()
    {
        return false;
    }

    @Override
    public EQService getService()
    {
        return EQService.SMS;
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
        // permissionChecker is handed to this executor along with this config.
        return new SmsStepExecutor(context,
                this,
                anonymousConfig,
                utils,
                managerRegistry, kpiProviderService,
                looper, permissionChecker);
    }
    
    /**
     * Returned exactly as given to the constructor, with no range check, so zero or negative
     * values come back unchanged.
     */
    public int getTimeout()
    {
        return mTimeout;
    }
}
