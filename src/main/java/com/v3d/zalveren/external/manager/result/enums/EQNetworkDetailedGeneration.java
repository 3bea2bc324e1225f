package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * NORM_GSM and NORM_5G come after WIFI, so ordinal order does not follow generation order.
 */
public enum EQNetworkDetailedGeneration implements Serializable {
	
	/**
	 * The detailed generation is UNKNOWN.
	 */
	UNKNOWN,

	/**
	 * The network generation is NORM_2G.
	 */
	NORM_2G,

	/**
	 * The network generation is NORM_2GP.
	 */
	NORM_2GP,

	/**
	 * The network generation is NORM_3G.
	 */
	NORM_3G,

	/**
	 * The network generation is NORM_3GP.
	 */
	NORM_3GP,

	/**
	 * The network generation is NORM_4G.
	 */
	NORM_4G,

	/**
	 * The network generation is NORM_4GP.
	 */
	NORM_4GP,

	/**
	 * The network generation is WIFI.
	 */
	WIFI,
	
	/**
	 * The network generation is NORM_GSM.
	 */
	NORM_GSM,

	/**
	 * The network generation is NORM_5G.
	 */
	NORM_5G
}
