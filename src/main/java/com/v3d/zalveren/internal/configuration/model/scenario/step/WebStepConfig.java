/*
 * Holds the settings of a web step, a target URL and a timeout next to the common options kept by
 * BaseStepConfig, and turns itself into the WebStepExecutor that runs that step.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import app.web.WebStepExecutor;

import host.ExecutorHost;

import java.util.List;

import app.agent2.ManagerRegistry;

import permission.PermissionChecker;

import anonymous.AnonymousConfig;

import kpi.provider.KpiProviderService;

public class WebStepConfig extends BaseStepConfig implements EQOnClickStepDetail {

  /**
   * Target URL, stored as given; the constructor does no null or format check on it.
   */
  private final String mUrl;

  private final int mTimeout;

  public WebStepConfig(
      boolean pEnable,
      boolean pIsTestStepRequested,
      List<StepTriggerConfig> pTriggerConfig,
      List<StepFilterConfig> pFilterConfig,
      GpsConfiguration pGpsConfiguration,
      String pUrl,
      int pTimeout, RoamingMode roamingMode) {
    super(pEnable, pIsTestStepRequested, pTriggerConfig, pFilterConfig, pGpsConfiguration, roamingMode);
    mUrl = pUrl;
    mTimeout = pTimeout;
  }

  @Override
  public EQService getService() {
    return EQService.WEB;
  }

  /**
   * Builds a new WebStepExecutor on each call, handing it this config together with the context,
   * host, anonymous config, manager registry, KPI service and looper it was given.
   */
  @Override
  public EQBaseStepExecutor getStepExecutor(
      Context pContext,
      ExecutorHost pMySelf,
      PermissionChecker pPermissionChecker,
      AnonymousConfig pAnonymousConfig,
      ManagerRegistry pInternalManagersRegister,
      KpiProviderService pKpiProviderService,
      Looper pLooper) {
    return new WebStepExecutor(
        pContext,
        this,
        pAnonymousConfig,
        pMySelf,
        pInternalManagersRegister,
        pKpiProviderService,
        pLooper);
  }

  public int getTimeOut() {
    return mTimeout;
  }

  public String getUrl() {
    return mUrl;
  }

  /**
   * Web steps report that they need the network, unlike VoiceStepConfig, whose requiresNetwork
   * returns false.
   */
  @Override
  public boolean requiresNetwork() {
    return true;
  }
}
