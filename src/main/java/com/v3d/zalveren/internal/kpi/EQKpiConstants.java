package com.v3d.zalveren.internal.kpi;

/*
 *This class contains all table names of EQ-KPI database. 
 * @hide
 */
public class EQKpiConstants {

	/************************************************
	 * DEBUG KPI TABLE NAME
	 ************************************************/
	
	public static final String COMLINK_PART_TABLE_NAME = "comlink_kpipart";

    /************************************************
     *  KPI TABLES
     ************************************************/

	public static final String DATA_APP_PART_TABLE_NAME = "data_app_kpipart";

	/************************************************
	 /** FULL KPIs
	 ************************************************/

	/** KPI table name */
	public static final String PING_TABLE_NAME = "ping_kpi";

	/** KPI table name */
	public static final String DEVICE_INFORMATION_TABLE_NAME = "DeviceInformation";

	/** KPI table name */
    public static final String HTTP_PERCENTILE_TABLE_NAME = "http_percentiles";

	/**
	 * Table names are the identifiers persisted by the KPI database; renaming one points the
	 * mapped class at a different table.
	 */
	public static final String WIFI_ACCESS_POINTS_TABLE_NAME = "wifi_access_points_kpipart";

    /**
     ************************************************
     /**  KPIs PARTS
     ************************************************/

	public static final String CONNECTION_PART_TABLE_NAME = "connection_kpipart";

	/** KPI table name */
	public static final String NETSTAT_PART_TABLE_NAME = "netstat_kpipart";
    
    /** KPI table name */
    public static final String BATTERY_TABLE_NAME = "battery_kpipart";
    
    /** KPI table name */
    public static final String SIM_TABLE_NAME = "sim_kpipart";
    
    /** KPI table name */
    public static final String NETWORK_PART_TABLE_NAME = "network_kpipart";
    
    /** KPI table name */
    public static final String RADIO_TABLE_NAME = "radio_kpipart";

    /** KPI table name */
    public static final String RADIO_EXT_TABLE_NAME = "new_radio_kpipart";
	/**
	 * Table name for video quality percentiles, kept apart from the generic percentiles table.
	 */
	public static final String PERCENTILES_VIDEO_QUALITY_TABLE_NAME = "video_quality_percentiles";
    
    /** KPI table name */
    public static final String HTTP_PART_TABLE_NAME = "http_kpipart";
    
    /** KPI table name */
    public static final String APPLICATION_PART_TABLE_NAME = "application_kpipart";
    
    /** KPI table name */
    public static final String SHOOTER_KPI_TABLE_NAME = "shooter_kpi";
    
    /** KPI table name */
    public static final String SHOOTER_PART_TABLE_NAME = "shooter_kpipart";

	/** KPI table name */
	public static final String MAIL_PART_TABLE_NAME = "mail_kpipart";

	/** KPI table name */
	public static final String FTP_PART_TABLE_NAME = "ftp_kpipart";
    
    /** KPI table name */
    public static final String DEVICE_PART_TABLE_NAME = "device_kpipart";
    
    /** KPI table name */
    public static final String IP_ADDRESS_PART_TABLE_NAME = "ipaddress_kpipart";
    
    /** KPI table name */
    public static final String CUSTOM_TABLE_NAME = "custom_kpipart";

    /** KPI table name  */
    public static final String HANDSFREE_PART_TABLE_NAME = "handsfree_kpipart";
    
    /** KPI table name   **/
    public static final String VOICE_PART_TABLE_NAME = "voice_kpipart";
    
    /** KPI table name   **/
    public static final String SMS_TABLE_NAME = "sms_kpipart";
    
    /** KPI table name   **/
    public static final String TBM_PART_TABLE_NAME = "tbm_kpipart";
    
    /** KPI table name  **/
    public static final String MMS_PART_DATABASE = "mms_kpipart";
    
    /** KPI table name   **/
    public static final String WEB_PART_TABLE_NAME = "web_kpipart";

    /** KPI table name  */
	public static final String VIDEO_PART_TABLE_NAME = "video_kpipart";
    
    /** KPI table name   **/
    public static final String TICKET_TABLE_NAME = "ticket_kpipart";
    
    /** KPI table name   **/
    public static final String ACTIVITY_TABLE_NAME = "activity_kpipart";
    
    /** KPI table name **/
    public static final String WIFI_TABLE_NAME = "wifi_kpipart";
    
    /** KPI table name **/
    public static final String GPS_TABLE_NAME = "gps_kpipart";
    
    /** KPI table name **/
    public static final String PING_PART_TABLE_NAME = "ping_kpipart";
    
    /** KPI table name  **/
    public static final String SCREEN_PART_TABLE_NAME = "screen_kpipart";
    
    
    /** PERCENTILES TABLE NAME **/
    public static final String PERCENTILES_TABLE_NAME = "percentiles";
    
    /** ISHO PART TABLE NAME **/
    public static final String ISHO_PART_TABLE_NAME = "isho_kpipart";

	/** Application volume TABLE NAME **/
	public static final String APP_VOL_PART_TABLE_NAME = "applicationstatistics_kpipart";

	/** SCORING KPI TABLE NAME **/
	public static final String SCORING_KPI_TABLE_NAME = "scoring_kpi";

	/**
	 * Table name for technology KPI parts.
	 */
	public static final String TECHNOLOGY_TABLE_NAME = "technology_kpipart";
	/** 
	 * Event questionnaire 
	 */
	public static final String EVENT_QUETIONNAIRE_PART_TABLE_NAME = "event_questionnaire_kpipart";

	/**
	 * Table name for gateway KPI parts.
	 */
	public static final String GATEWAY_PART_TABLE_NAME = "gateway_kpipart";
}
