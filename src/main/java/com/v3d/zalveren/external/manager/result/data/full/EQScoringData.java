package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Scoring test result with session time, activity time A and a termination code.
 */
public interface EQScoringData extends EQCommonData {
	

	/**
	 * @return The sessionTime
	 */
	long getSessionTime();


	/**
	 * @return The activity time A
	 */
	long getActivityTimeA();

	/**
	 * 
	 *<p>This method returns the termination code for the Scoring Tests.</p>
	 * 
	 * @return The termination code for the Scoring Tests
	 */
	public abstract int getTerminationCode ();
	

}
