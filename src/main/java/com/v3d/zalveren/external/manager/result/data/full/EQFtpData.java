package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

/**
 * Marker type for FTP results; it declares no members beyond EQCommonData.
 */
public interface EQFtpData extends EQCommonData {
	
}
