package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This enum contains the distance state from the screen at a point in time.
 */
public enum ProximityType implements Serializable {

	/**
	 * Distance is UNKNOWN.
	 */
	UNKNOWKN,

	/**
	 * Distance is NEAR .
	 */
	NEAR,

	/**
	 * Distance is FAR .
	 */
	FAR

}
