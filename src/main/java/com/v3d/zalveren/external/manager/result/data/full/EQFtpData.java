package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Marker type for FTP results; it adds the termination code to EQCommonData.
 */
public interface EQFtpData extends EQCommonData {

	/**
	 * @return the termination code of the test (its end id; 2 when the step was skipped)
	 */
	int getTerminationCode();
}
