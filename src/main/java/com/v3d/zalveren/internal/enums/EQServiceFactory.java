package com.v3d.zalveren.internal.enums;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.base.EQDataAppKpi;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQIshoKpi;
import com.v3d.zalveren.internal.kpi.base.EQMailKpi;
import com.v3d.zalveren.internal.kpi.base.EQMmsKpi;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.base.EldaTixKpi;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for EQService.
 */
public class EQServiceFactory
{
	/**
	 * Enum string internal service name.
	 */
	public enum EQServiceInternal implements Serializable
	{
		/**
		 * getInternalService returns UNKNOWN for any unmapped service. UNKNOWN is not in
		 * serviceByEQService, so findServiceByName("UN") returns null.
		 */
		UNKNOWN("UN", "", "unknown", EQKpiBase.class),
		VOICE("VO", "10.0.11", "voice", EQVoiceKpi.class),
        WEB("WEB", "10.0.8", "web", EQWebKpi.class),
		APPLICATION("APP", "10.0.7", "application", EQApplicationKpi.class),
		ISHO("ISHO", "10.0.12", "isho", EQIshoKpi.class),
		FTP("FTP","10.0.9", "ftp", EQFtpKpi.class),
		/**
		 * HTTP and DATA_APP share the config name "throughput", so a config name does not identify
		 * a single constant.
		 */
		HTTP("HTTP", "10.0.11", "throughput", EQHttpKpi.class),
		SHOOTER("MSCORE_SHOOTER", "10.0.11", "shooter", ShooterKpi.class),
		SCORING("MSCORE_SCORING", "10.0.11", "scoring", ScoringKpi.class),
		SMS("SMS", "30.0.8", "sms", EQSmsKpi.class),
		MMS("MMS", "10.0.7", "mms", EQMmsKpi.class),
		VIDEO_STREAMING("VSTREAM", "20.0.8", "video", EQVideoKpi.class),
		CONNECTION("CONN", "10.0.8", "pdp", EQConnectionKpi.class),
		MAIL("M", "10.0.6", "mail", EQMailKpi.class),
		PING("PING", "10.0.12", "ping", EQPingKpi.class),		
		DATA_APP("DATA_APP", "10.0.7", "throughput", EQDataAppKpi.class),
        COVERAGE("COVERAGE", "10.0.7", "coverage", EQCoverageKpi.class),
        NETSTAT("COVERAGE_NETSTAT", "10.0.11", "netstat", EQNetstatKpi.class),
		COMLINK("COMLINK", "1.0.1", "comlink_internal", EQComlinkKpi.class),
		EVENT_QUESTIONNAIRE("SURVEY_SERVICE", "10.0.6", "event_questionnaire", EldaTixKpi.class),
		APPLICATIONS_STATISTICS("APP_VOL", "10.0.6", "application_statistics", EQApplicationStatisticsKpi.class),
		/**
		 * BOOT uses service name "I", which findServiceByName matches exactly.
		 */
		BOOT("I", "10.0.9", "boot", EQWelraTor.class),
		/**
		 * The three TBM constants share version, config name "tbm" and EQTbmKpi, and differ only
		 * by service name.
		 */
		TBM_BATTERY("TBM_BATTERY", "10.0.7", "tbm", EQTbmKpi.class),
		TBM_BEARER("TBM_BEARER", "10.0.7", "tbm", EQTbmKpi.class),
        TBM_BEARER_AGG("TBM_BEARER_AGG", "10.0.7", "tbm", EQTbmKpi.class),
		/**
		 * CHAINED_TEST has a null version and a null KPI class, so getKpiVersion and
		 * getServiceObject return null for it.
		 */
		CHAINED_TEST("CHAINED_TEST", null, "chainedtests", null),
		/**
		 * The version is empty here, not null.
		 */
		HANDSFREE_DETECTION("HANDS_FREE", "", "handsfree", EQHandsFreeKpi.class);
		
		/** Key: external service, Value: internal service. */
		public static final HashMap<EQService, EQServiceInternal> serviceByEQService = new HashMap<EQService, EQServiceFactory.EQServiceInternal>();
		
		//Initialize map
		static
		{
			// The enum's static block runs after all constants exist, so they can be referenced
			// here. Any EQService left out of this map resolves to UNKNOWN through
			// getInternalService.
			serviceByEQService.put(EQService.VOICE, VOICE);
			serviceByEQService.put(EQService.APPLICATION, APPLICATION);
			serviceByEQService.put(EQService.HTTP, HTTP);
			serviceByEQService.put(EQService.SHOOTER, SHOOTER);
			serviceByEQService.put(EQService.SCORING, SCORING);
			serviceByEQService.put(EQService.VIDEO_STREAMING, VIDEO_STREAMING);
			serviceByEQService.put(EQService.WEB, WEB);
			serviceByEQService.put(EQService.SMS, SMS);
			serviceByEQService.put(EQService.ISHO, ISHO);
			serviceByEQService.put(EQService.CONNECTION, CONNECTION);
			serviceByEQService.put(EQService.MAIL, MAIL);
			serviceByEQService.put(EQService.PING, PING);
            serviceByEQService.put(EQService.COVERAGE, COVERAGE);
			serviceByEQService.put(EQService.FTP, FTP);
			serviceByEQService.put(EQService.NETSTAT, NETSTAT);
			serviceByEQService.put(EQService.MMS, MMS);
			serviceByEQService.put(EQService.EVENT_QUESTIONNAIRE, EVENT_QUESTIONNAIRE);
			serviceByEQService.put(EQService.DATA_APP, DATA_APP);
			serviceByEQService.put(EQService.APPLICATIONS_STATISTICS, APPLICATIONS_STATISTICS);
			serviceByEQService.put(EQService.BOOT, BOOT);
			serviceByEQService.put(EQService.COMLINK, COMLINK);
			serviceByEQService.put(EQService.TBM_BATTERY, TBM_BATTERY);
			serviceByEQService.put(EQService.TBM_BEARER, TBM_BEARER);
            serviceByEQService.put(EQService.TBM_BEARER_AGG, TBM_BEARER_AGG);
			serviceByEQService.put(EQService.CHAINED_TEST, CHAINED_TEST);
			serviceByEQService.put(EQService.HANDSFREE_DETECTION, HANDSFREE_DETECTION);
		}
		
		/**
		 * These fields are set only in the constructor.
		 */
		private String mServiceName;
		
		private String mKpiVersion;
		
		private String mConfigName;
		
		private Class<? extends EQKpiInterface> mServiceObject;

		EQServiceInternal(String pServiceName, String pKpiVersion, String pConfigName, Class<? extends EQKpiInterface> pServiceObject)
		{
			mServiceName = pServiceName;
			mKpiVersion = pKpiVersion;
			mConfigName = pConfigName;
			mServiceObject = pServiceObject;
		}
		
		/**
		 * Getter of Kpi Version
		 * @return : Kpi Version 
		 */
		public String getKpiVersion()
		{
			return mKpiVersion;
		}

		/**
		 * Getter of Config Name
		 * @return : Config Name
		 */
		public String getConfigName()
		{
			return mConfigName;
		}
		
		/**
		 * Getter of Service Name
		 * @return : Service Name
		 */
		public String getServiceName()
		{
			return mServiceName;
		}
		
		/**
		 * Getter of Service Object
		 * @return : Service Object
		 */
		public Class<? extends EQKpiInterface> getServiceObject()
		{
			return mServiceObject;
		}
	}
	
	/**
	 * Enum for internal service mode.
	 */
	public enum EQServiceModeInternal implements Serializable
	{
		/**
		 * Keys do not follow declaration order: SLM is 1, SSM 2 and OCM 3. UNKNOWN (0) is not in
		 * modeByServiceMode, so getServiceModeForKey(0) returns null.
		 */
		UNKNOWN(0),
		
		OCM(3),
		
		SSM(2),
		
		SLM(1);
		
		/** Key: external service mode, Value: internal service mode. */
		public static final HashMap<EQServiceMode, EQServiceModeInternal> modeByServiceMode = new HashMap<EQServiceMode, EQServiceFactory.EQServiceModeInternal>();
		
		//Initialize map
		static
		{
			// Each internal mode appears once as a value, so a key maps back to at most one
			// external mode.
			modeByServiceMode.put(EQServiceMode.OCM,OCM);
			modeByServiceMode.put(EQServiceMode.SSM,SSM);
			modeByServiceMode.put(EQServiceMode.SLM,SLM);
		}
		
		/**
		 * Mode key
		 */
		private int mKey;

		/**
		 * Constructor
		 * @param pKey : key
		 */
		EQServiceModeInternal(int pKey)
		{
			mKey = pKey;
		}
		
		/**
		 * Key getter
		 * @return integer : mode key 
		 */
		public int getKey()
		{
			return mKey;
		}
		
		/**
		 * Get the service mode for the given key
		 * @param pServiceKey : service key
		 * @return Linked service mode, or null if none
		 */
		public static EQServiceMode getServiceModeForKey(int pServiceKey)
		{
			for(Map.Entry<EQServiceMode, EQServiceModeInternal> aEntry : modeByServiceMode.entrySet())
			{
				// HashMap order is unspecified, but keys are unique, so at most one entry matches.
				if(aEntry.getValue().getKey() == pServiceKey)
					return aEntry.getKey();
			}
			
			return null;
		}
		
	}
	
	/**
	 * Get service info for service name.
	 * @param pServiceName name of the service
	 * @return EQService linked to service name
	 */
	public static EQService findServiceByName(String pServiceName)
	{
		// Service names in the map are all distinct, so iteration order does not affect the
		// result. An unknown or null name returns null.
		for(EQService e : EQServiceInternal.serviceByEQService.keySet())
		{
			if(EQServiceInternal.serviceByEQService.get(e).getServiceName().equals(pServiceName))
				return e;
		}
		
		return null;
	}

	/**
	 * Find the internal service for the linked service type.
	 * @param pService service type
	 * @return internal service joined to the service type
	 */
	public static EQServiceInternal getInternalService(EQService pService)
	{
		// A null or unmapped pService gives UNKNOWN, never null.
		EQServiceInternal lInternal = EQServiceInternal.serviceByEQService.get(pService);
		if(lInternal != null)
			return lInternal;
		
		return EQServiceInternal.UNKNOWN;
	}

	/**
	 * Find internal mode for the linked service type.
	 * @param pMode mode type
	 * @return internal service mode joined to the service type
	 */
	public static EQServiceModeInternal getInternalMode(EQServiceMode pMode)
	{
		// A null or unmapped pMode gives UNKNOWN, never null.
		EQServiceModeInternal lInternal = EQServiceModeInternal.modeByServiceMode.get(pMode);
		if(lInternal != null)
			return lInternal;
		
		return EQServiceModeInternal.UNKNOWN;
	}

	/**
	 * Alternate lookup of the internal mode for a service mode
	 * @param pMode mode type
	 * @return internal service mode joined to the service type
	 */
	public static EQServiceModeInternal getInternalModeAlt(EQServiceMode pMode)
	{
		// Same lookup and fallback as getInternalMode, so both return the same value for any
		// input.
		EQServiceModeInternal lInternal = EQServiceModeInternal.modeByServiceMode.get(pMode);
		if(lInternal != null)
			return lInternal;
					
		return EQServiceModeInternal.UNKNOWN;
	}
}
