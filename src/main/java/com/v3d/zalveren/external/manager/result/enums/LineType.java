package com.v3d.zalveren.external.manager.result.enums;

/**
 * Access line technology; UNKNOWN comes first, and the generic XDSL sits next to its specific
 * variants.
 */
public enum LineType {

	/**
	 * Line type : UNKNOWN
	 */
	UNKNOWN,

	/**
	 * Fiber To The Home technology
	 */
	FTTH,

	/**
	 * xDSL technology
	 */
	XDSL,
	
	/**
	 * FTTLA technology
	 */
	FTTLA,
	
	/**
	 * ADSL technology
	 */
	ADSL,
	
	/**
	 * ADSL2 technology
	 */
	ADSL2,

	/**
	 * ADSL2plus technology
	 */
	ADSL2PLUS,
	
	/**
	 * VDSL technology
	 */
	VDSL,

	/**
	 * VDSL2 technology
	 */
	VDSL2;
}
