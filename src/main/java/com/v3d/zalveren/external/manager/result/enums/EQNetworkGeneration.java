package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This enum contains the state of the network generation.
 */
public enum EQNetworkGeneration implements Serializable {

    /**
     * The network generation is UNKNOWN.
     */
    UNKNOWN,

    /**
     * The network generation is 2G.
     */
    NORM_2G,

    /**
     * The network generation is 3G.
     */
    NORM_3G,

    /**
     * The network generation is 4G.
     */
    NORM_4G,

    /**
     * The network generation is WIFI.
     */
    WIFI,
	
	/**
	 * The network generation is Norm GSM.
	 */
	NORM_GSM,

    /**
     * The network generation is 5G
     */
    NORM_5G

}
