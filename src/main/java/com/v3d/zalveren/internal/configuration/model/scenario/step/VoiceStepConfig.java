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

import voice.VoiceStepExecutor;

import host.ExecutorHost;

import java.util.List;

import app.agent2.ManagerRegistry;

import permission.PermissionChecker;

import anonymous.AnonymousConfig;

import kpi.provider.KpiProviderService;

/**
 * Immutable configuration of a voice call step; all values are fixed at construction and exposed
 * through getters for the executor built in getStepExecutor.
 */
public class VoiceStepConfig extends BaseStepConfig implements EQOnClickStepDetail {

  /**
   * Call timeout as given by the scenario; no unit conversion or range check is applied here.
   */
  private final int mTimeout;

  /**
   * Test if slm voice computation is on or off in scenario
   */
  private final boolean mSlmEnable;

  /**
   * Phone number to call
   */
  private final String mPhoneNumber;

  /**
   * Extra time to slm voice computation
   */
  private final int mExtraTimeSlmVoiceComputation;

  public VoiceStepConfig(
      boolean pEnable,
      boolean pIsTestStepRequested,
      List<StepTriggerConfig> pTriggerConfig,
      List<StepFilterConfig> pFilterConfig,
      GpsConfiguration pGpsConfiguration,
      boolean pIsSlmPresent,
      String pPhoneNumber,
      int pTimeout,
      int pExtraTimeSlmVoiceComputation, RoamingMode roamingMode) {
    super(pEnable, pIsTestStepRequested, pTriggerConfig, pFilterConfig, pGpsConfiguration, roamingMode);
    // The constructor argument is named for SLM presence but is stored as the SLM enable flag read
    // by isSlmEnable.
    mSlmEnable = pIsSlmPresent;

    mPhoneNumber = pPhoneNumber;
    mTimeout = pTimeout;
    mExtraTimeSlmVoiceComputation = pExtraTimeSlmVoiceComputation;
  }

  /**
   * Get a possible extra time for the slm voice computation
   *
   * @return  the extra time
   */
  public int getExtraTimeSlmVoiceComputation() {
    return mExtraTimeSlmVoiceComputation;
  }

  /**
   * Get the phone number to call
   *
   * @return  the phone number
   */
  public String getPhoneNumber() {
    return mPhoneNumber;
  }

  @Override
  public EQService getService() {
    return EQService.VOICE;
  }

  /**
   * Each call builds a new executor bound to this configuration; the permission checker is passed
   * last to VoiceStepExecutor, unlike the other arguments.
   */
  @Override
  public EQBaseStepExecutor getStepExecutor(
      Context pContext,
      ExecutorHost pMySelf,
      PermissionChecker pPermissionChecker,
      AnonymousConfig pAnonymousConfig,
      ManagerRegistry pManagersRegister,
      KpiProviderService pKpiProviderService,
      Looper pLooper) {
    return new VoiceStepExecutor(
        pContext,
        this,
        pAnonymousConfig,
        pMySelf,
        pManagersRegister,
        pKpiProviderService,
        pLooper, pPermissionChecker);
  }

  public int getTimeOut() {
    return mTimeout;
  }

  /**
   * Get the test is set to be a SLM test
   *
   * @return  'true' if set to true in scenario else 'false'
   */
  public boolean isSlmEnable() {
    return mSlmEnable;
  }

  /**
   * A voice step reports that it does not require network, unlike the web step.
   */
  @Override
  public boolean requiresNetwork() {
    return false;
  }
}
