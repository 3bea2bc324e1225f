package com.v3d.zalveren.internal.enums;

/**
 * Event flag
 */
public enum EQBootFlag
{
	/** Unknown state */
	UNKNOWN("U", true),
	/** SDK Initialisation (licence validation) state **/
	LICENSE("L", false),
	/** On Boot*/
	BOOT("B", true),
	/** On Reboot */
	REBOOT("R", true),
	/** On Crash */
	CRASH("CR", true),
	/** SDK Started **/
	START("S", true),
	/** Kernel Started **/
	KERNEL_START("KST", true),
	/** Kernel Stopped **/
	KERNEL_STOP("KSP", true),
	/** OptOut **/
	OPTOUT("D", false),
	/** OptIn **/
	OPTIN("I", false),
	/** Configuration update **/
	CONFIG_UPDATE("C", false),
	/** Agent update **/
	AGENT_UPDATE("A", false),
	/** Agent update cancelled **/
	AGENT_UPDATE_CANCEL("AC", true),
	/** On switch power off */
	POWER_OFF("O", true),
	/** Get configuration endeds in failure */
	CONFIG_FAILED("CF", true),
	/** On low memory*/
	LOW_MEMORY("LM", true),
	/** On wifi mode enabled */
	WIFI_MODE_ENABLED("WME", false),
	/** On wifi mode disabled */
	WIFI_MODE_DISABLED("WMD", false),
	/** On wifi mode kpi deleted */
	WIFI_MODE_KPI_DELETED("WMK", false),
	/** On denied to monitor data */
	DENY_DATA_COLLECT("DDC", false),
	/** On accept to monitor data */
	ACCEPT_DATA_COLLECT("ADC", false),
	/** Very special case : endpoint was unable to send its logs */
	SEND_LOGS_FAILED("SLF", true),
	/** Battery protection mode is activated */
	BATTERY_PROTECTION_ACTIVATED("BPA", false),
	/**  Battery protection mode is desactivated */
	BATTERY_PROTECTION_DEACTIVATED("BPD", false),
	/** Location update */
	LOCATION("LOC", false),
	/** Enrichment sms sent event */
	ENRICHMENT_SMS_SUCCESS("SES", false),
	/** Enrichment sms modified event */
	ENRICHMENT_SMS_MODIFIED("SEM", false),
	/** Enrichment sms refused event */
	ENRICHMENT_SMS_REFUSED("SER", false),
	/** Enrichment sms cancelled event */
	ENRICHMENT_SMS_CANCELLED("SEC", false),
	/** Enrichment sms failed event */
	ENRICHMENT_SMS_FAILED("SEF", false),
	/** Accept collect on roaming event */
	ACCEPT_COLLECT_ON_ROAMING("ACR", false),
	/** Deny collect on roaming event */
	DENY_COLLECT_ON_ROAMING("DCR", false),
	/** Permission location enabled event */
	PERMISSION_LOCATION_ENABLED("PLOC_E", false),
	/** Permission location disabled event */
	PERMISSION_LOCATION_DISABLED("PLOC_D", false),
	/** Permission telephone enabled event */
	PERMISSION_PHONE_ENABLED("PPHO_E", false),
	/** Permission telephone disabled event */
	PERMISSION_PHONE_DISABLED("PPHO_D", false),
	/** Permission SMS enabled event */
	PERMISSION_SMS_ENABLED("PSMS_E", false),
	/** Permission SMS disabled event */
	PERMISSION_SMS_DISABLED("PSMS_D", false),
	/** Permission APP enabled event */
	PERMISSION_APP_ENABLED("PAPP_E", false),
	/** Permission APP disabled event */
	PERMISSION_APP_DISABLED("PAPP_D", false),
	/** On update subscriber information */
	UPDATE_CUSTOMER_INFORMATION("UCI", false),
	/** On update best user techno */
	BEST_USER_TECHNO("BUT", false),
	/** On update cluster identifier */
	CLUSTER_ID("CID", false),
	/** On check permission event */
	PERMISSIONS_CHANGED("PERM", false),
	/** Sim info changed */
	SIM_INFORMATION_CHANGED("SIM", false),
	/** Privacy changed */
	PRIVACY_CHANGED("PVC", false),
	/** License changed */
	LICENSE_CHANGED("LC", false);
	
	/** Event Code */
	private String mCode;
	
	/** Is technical */
	private boolean mIsTechnical;
	
	/**
	 * Codes must stay unique, because getEventForCode returns the first constant in declaration
	 * order whose code matches.
	 */
	private EQBootFlag(String pCode, boolean pIsTechnical)
	{
		mCode = pCode;
		mIsTechnical = pIsTechnical;
	}

	/**
	 * Getter for the Boot flag
	 * @return <ul>
	 *      <li> "null": if pCode not found</li>
	 *      <li>Boot flag define in others case</li>
	 *       </ul>
	 */
    public static EQBootFlag getEventForCode(String pCode){
        // The match is exact and case-sensitive, so "C" and "CR" stay distinct. An unknown or null
        // code returns null, not UNKNOWN.
        for(EQBootFlag e : values()){
            if(e.getCode().equals(pCode)) return e;
        }
        return null;
    }

	/**
	 * Getter of boot event code
	 * @return event code
	 */
	public String getCode() {
		return mCode;
	}

	/**
	 * @return true if it is a technical boot event
	 */
	public boolean isTechnical()
	{
		// Fixed per constant by its declaration; nothing changes it at runtime.
		return mIsTechnical;
	}
}
