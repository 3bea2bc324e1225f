package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * HTTP test result; it declares the same three accessors as EQScoringData and EQShooterData, but
 * the types are unrelated.
 */
public interface EQHttpData extends EQCommonData {
	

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
	 *<p>This method returns the termination code for Http Tests.</p>
	 * 
	 * @return The termination code for Http Tests
	 */
	public abstract int getTerminationCode ();

}
