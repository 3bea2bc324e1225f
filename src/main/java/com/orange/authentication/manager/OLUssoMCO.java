package com.orange.authentication.manager;

/**
 * <p>This enum contains the list of known MCO values.</p>
 */

public enum OLUssoMCO {
	/**
	 * Known MCO values; getMco returns a plain string that may hold others.
	 */
	OFR,
	MSTAR,	
	OUK,
	OSK,
	OES,
	ORO
}
