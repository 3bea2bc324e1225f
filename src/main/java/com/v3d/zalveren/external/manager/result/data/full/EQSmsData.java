package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

import java.io.Serializable;

/**
 * SMS result; it also declares Serializable directly, unlike the other full data types here.
 */
public interface EQSmsData extends EQCommonData, Serializable{

	/**
	 * @return the termination code of the test (its end id; 2 when the step was skipped)
	 */
	int getTerminationCode();
}
