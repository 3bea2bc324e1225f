package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.zalveren.internal.scenario.step.ftp.FtpStepExecutor;

import host.ExecutorHost;

import java.util.HashMap;
import java.util.List;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

/**
 * Defines parameters needed to execute a ftp step (ftp transfer, latency)
 */
public class FtpStepConfig extends BaseStepConfig implements EQOnClickStepDetail {


	private final EQDirection mDirection;
	private final boolean mLatencyEnabled;
	/**
	 * The map is kept by reference, so later changes made by the caller or through getDetails()
	 * are visible to the step.
	 */
	private final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> mDetails;



	/**
	 * Constructor
	 *
	 * @param pMustByPassUserActivity boolean true if step must not wait for current activity to end
	 * @param pTriggers               list of triggers needed to execute transfer test
	 * @param pFilters                list of filters needed to execute transfer test
	 * @param pGpsConfiguration       gps configuration needed to execute transfer test
	 * @param pDirection              direction of transfer (upload/download)
	 * @param pLatencyEnable          boolean : latency
	 * @param pDetails                Configuration details depending on the network generation
	 */
	public FtpStepConfig(boolean pMustByPassUserActivity, boolean pIsDataAllowedInRoaming,
						 List<StepTriggerConfig> pTriggers, List<StepFilterConfig> pFilters,
						 GpsConfiguration pGpsConfiguration,
						 EQDirection pDirection,
						 boolean pLatencyEnable,
						 HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> pDetails,
						 RoamingMode pRoamingMode) {

		super(pMustByPassUserActivity, pIsDataAllowedInRoaming, pTriggers, pFilters, pGpsConfiguration, pRoamingMode);
		mDirection = pDirection;
		mLatencyEnabled = pLatencyEnable;
		mDetails = pDetails;
	}

	/**
	 * Return the configuration details for a network generation
	 *
	 * @param pGeneration use the FTP configuration parameters corresponding to this generation
	 * @return null if there is no information corresponding to this generation
	 */
	public FtpStepDetailConfig getDetails(EQNetworkDetailedGeneration pGeneration) {
		// Throws NullPointerException if the map was built as null; a missing generation returns
		// null and must be handled by the caller.
		return mDetails.get(pGeneration);
	}

	/**
	 * @return Configuration details for each network used for FTP transfer test
	 */
	public HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> getDetails() {
		// Returns the internal map itself, so changing it changes this configuration.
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
		return EQService.FTP;
	}

	/**
	 * @return true if latency is active on the FTP transfer rate step; false otherwise.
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
		// The permission checker is not passed to the FTP executor.
		return new FtpStepExecutor(pContext, this, pAnonymousConfig, globalConfigCtx, agentCtx, contextProvider, looper);
	}

	@Override
	public boolean requiresNetwork() {
		// An FTP transfer needs an active network, so the step must not start without one.
		return true;
	}
}
