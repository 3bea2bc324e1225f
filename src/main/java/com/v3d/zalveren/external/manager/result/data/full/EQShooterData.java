package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Shooter test result with the same accessors as EQHttpData, declared separately.
 */
public interface EQShooterData extends EQCommonData {
	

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
	 *<p>This method returns the termination code for the Shooter Tests.</p>
	 * 
	 * @return The termination code for the Shooter Tests
	 */
	public abstract int getTerminationCode ();
	

}
