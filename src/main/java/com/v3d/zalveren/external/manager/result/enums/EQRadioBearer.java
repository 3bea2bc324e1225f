package com.v3d.zalveren.external.manager.result.enums;

/**
 * This enum contains the radio bearer type which can be used by a cell.
 */
public enum EQRadioBearer {

	/**
	 * RadioBearer type is unknown.
	 */
	UNKNOWN,

	/**
	 * RadioBearer type is GPRS.
	 */
	GPRS,

	/**
	 * RadioBearer type is EDGE.
	 */
	EDGE,

	/**
	 * RadioBearer type is UMTS.
	 */
	UMTS,

	/**
	 * RadioBearer type is CDMA.
	 */
	CDMA,

	/**
	 * RadioBearer type is EVDO_0.
	 */
	EVDO_0,

	/**
	 * RadioBearer type is EVDO_A.
	 */
	EVDO_A,

	/**
	 * RadioBearer type is 1xRTT.
	 */
	_1xRTT,

	/**
	 * RadioBearer type is HSDPA.
	 */
	HSDPA,

	/**
	 * RadioBearer type is HSUPA.
	 */
	HSUPA,

	/**
	 * RadioBearer type is HSPA.
	 */
	HSPA,

	/**
	 * RadioBearer type is IDEN.
	 */
	IDEN,

	/**
	 * RadioBearer type is EVDO_B.
	 */
	EVDO_B,

	/**
	 * RadioBearer type is LTE.
	 */
	LTE,

	/**
	 * RadioBearer type is LTE_A.
	 */
	LTE_A,

	/**
	 * RadioBearer type is EHRPD.
	 */
	EHRPD,

	/**
	 * RadioBearer type is HSPA+.
	 */
	HSPAP,
	
	/**
	 * RadioBearer type is GSM.
	 */
	GSM,

	/**
	 * RadioBearer type is DUAL CARRIER.
	 */
	DUAL_CARRIER,

	/**
	 * RadioBearer type is 5G or new radio
	 */
	NR;
	
	}
