package com.v3d.zalveren.internal.kpi.rawdata;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;

/**
 * Uses the same step numbers as ScoringRawData; changing one set without the other makes the two
 * diverge.
 */
public class ShooterRawData extends MScoreRawData {
	
	/**
	 * Step number for server selection progress
	 */
	public final static int STEP_PROGRESS_SERVER_SELECTION_STARTED = 50;	
	/**
	 * Step number for progress
	 */
	public final static int STEP_PROGRESS_SELECTED_SERVER = 100;	
	/**
	 * Step number for progress
	 */
	public final static int STEP_START_PROGRESS_TRANSFER = 200;
	/**
	 * Step number for progress
	 */
	public final static int STEP_PROGRESS_TRANSFER = 300;	
	/**
	 * Step number for progress
	 */
	public final static int STEP_STOP_PROGRESS_TRANSFER = 350;

	/**
	 * Passes every argument unchanged to MScoreRawData.
	 */
	public ShooterRawData(long timestamp, double instantThroughput,
			long bytesTransfered, long activityTime, long totalActivityTime,
			EQNetworkDetailedGeneration techno, String URL,
			int serverSelectionStatus) {
		super(timestamp, instantThroughput, bytesTransfered, activityTime,
				totalActivityTime, techno, URL, serverSelectionStatus);
	}

}
