/*
 * Maps the server's configuration JSON onto one Gson-bound object, with one exposed field per
 * top-level key, and hands each value or nested block out through getters; no method here writes a
 * field after deserialization. Gson keeps the field initializers when a key is absent, because the
 * class has a no-argument constructor. Many nested blocks start as fresh instances, so their
 * getters are non-null. Others have no initializer and stay null when absent: application, boot,
 * coverage, isho, mms, netstat, pdp, sms, voice, mscore, handsfree, fieldtests, chainedtests,
 * event questionnaires, application statistics and time-based monitoring. A few getters convert
 * raw values on each call: numeric text becomes an int, URL text becomes a URL, the idle collect
 * code becomes an enum, and a missing cluster status becomes MASTER.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.configuration.server.model.boot.Boot;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EventQuestionnaires;
import com.v3d.zalveren.internal.configuration.server.model.mscore.Mscore;
import com.v3d.zalveren.internal.configuration.server.model.slm.Application;
import com.v3d.zalveren.internal.configuration.server.model.slm.Coverage;
import com.v3d.zalveren.internal.configuration.server.model.slm.HandsFree;
import com.v3d.zalveren.internal.configuration.server.model.slm.Isho;
import com.v3d.zalveren.internal.configuration.server.model.slm.Mms;
import com.v3d.zalveren.internal.configuration.server.model.slm.Netstat;
import com.v3d.zalveren.internal.configuration.server.model.slm.Pdp;
import com.v3d.zalveren.internal.configuration.server.model.slm.Sms;
import com.v3d.zalveren.internal.configuration.server.model.slm.Voice;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;

public class Configuration {

    @Expose
    @SerializedName("apn")
    private String apn;

    @Expose
    @SerializedName("application")
    private Application application;

    @Expose
    @SerializedName("boot")
    private Boot boot;

    @Expose
    @SerializedName("clusterstatus")
    private ClusterStatus clusterStatus;

    @Expose
    @SerializedName("coverage")
    private Coverage coverage;

    @Expose
    @SerializedName("dqalastversion")
    private int dqalastversion = -1;

    @Expose
    @SerializedName("dqatype")
    private String dqatype;

    @Expose
    @SerializedName("dqaurl")
    private String dqaurl;

    @Expose
    @SerializedName("event_questionnaires")
    private EventQuestionnaires mEventQuestionnaires;

    /**
     * Becomes 3600 when the JSON has no interval key, and is otherwise overwritten by the server's
     * value.
     */
    @Expose
    @SerializedName("interval")
    private int interval = 3600;

    /**
     * Stays 0 when the key is absent, the same number as GPS_STATUS_DISABLED below. getGpsStatus
     * returns it raw, without checking it against those constants.
     */
    @Expose
    @SerializedName("gpsstatus")
    private int gpsstatus;

    @Expose
    @SerializedName("gw")
    private String gw;

    @Expose
    @SerializedName("isho")
    private Isho isho;

    @Expose
    @SerializedName("mms")
    private Mms mms;

    @Expose
    @SerializedName("netstat")
    private Netstat netstat;

    @Expose
    @SerializedName("pdp")
    private Pdp pdp;

    @Expose
    @SerializedName("portalurl")
    private String portalurl;

    @Expose
    @SerializedName("sms")
    private Sms sms;

    @Expose
    @SerializedName("voice")
    private Voice voice;

    @Expose
    @SerializedName("confurl")
    private String confurl;

    @Expose
    @SerializedName("confurlforcehttp")
    private boolean confurlforcehttp = false;

    @Expose
    @SerializedName("campaignid")
    private int campaignid = -1;

    @Expose
    @SerializedName("mscoreshooter")
    private Mscore mscore;

    @Expose
    @SerializedName("loglevel")
    private int loglevel = 5;

    @Expose
    @SerializedName("logurl")
    private String logurl;

    @Expose
    @SerializedName("application_statistics")
    private ApplicationStatistics applicationStatistics;

    /**
     * Held as text and parsed only when read. The "-1" default makes getKpinotificationtime return
     * -1 when the key is missing; kpinotificationsize below works the same way.
     */
    @Expose
    @SerializedName("kpinotificationtime")
    private String kpinotificationtime = "-1";

    @Expose
    @SerializedName("kpinotificationsize")
    private String kpinotificationsize = "-1";

    @Expose
    @SerializedName("timebasedmonitoring")
    private TimeBasedMonitoring mTimebasedmonitoring;

    /**
     * Version of the configuration
     */
    @Expose
    @SerializedName("version")
    private int version = -1;

    /**
     * Group id
     */
    @Expose
    @SerializedName("groupid")
    private int mGroupId = 0;

    @Expose
    @SerializedName("fieldtests")
    private FieldTests mFieldTests;

    /**
     * Description Des mesures conditionnes
     */
    @Expose
    @SerializedName("chainedtests")
    private ChainedTests mChainedTests;

    /**
     * SMS enrichment
     */
    @Expose
    @SerializedName("smsenrichment")
    private SmsEnrichment mSmsEnrichment = new SmsEnrichment();

    /**
     * RetentionPolicy.SOURCE means the compiler drops this marker, so it changes nothing for Gson
     * or at runtime. It only tags mIdleDataCollectMode in the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseDataCollectMode {
    }

    /**
     * Mode of license of data collect in idle application
     */
    private static final int LICENSE_DATA_COLLECT_INACTIVE = 0;
    /**
     * Private codes matched only by getLicenseStateIdle. Just 1 and 2 select an active idle mode;
     * the field default is the 0 code.
     */
    private static final int LICENSE_DATA_COLLECT_ACTIVE_ON_APP_MONITORING = 1;
    private static final int LICENSE_DATA_COLLECT_ACTIVE_ON_APP_CARE = 2;

    /**
     * Value of configuration idleDataCollect
     */
    @LicenseDataCollectMode
    @Expose
    @SerializedName("idledatacollect")
    private int mIdleDataCollectMode = LICENSE_DATA_COLLECT_INACTIVE;

    /**
     * License
     */
    @Expose
    @SerializedName("license")
    private License license = new License();

    /**
     * Comlink
     */
    @Expose
    @SerializedName("comlink")
    private Comlink comlink = new Comlink();

    /**
     * Description du spooler
     */
    @Expose
    @SerializedName("spooler")
    private Spooler spooler = new Spooler();

    /**
     * Description du spooler limit
     */
    @Expose
    @SerializedName("spoolerlimit")
    private SpoolerLimit mSpoolerLimit = new SpoolerLimit();

    /**
     * GPS
     */
    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();

    /**
     * BatteryProtection
     */
    @Expose
    @SerializedName("batteryprotection")
    private BatteryProtection mBatteryProtection = new BatteryProtection();

    /**
     * Wifi
     */
    @Expose
    @SerializedName("wifi")
    private Wifi mWifi = new Wifi();

    /**
     * Scheduling
     */
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling = new Scheduling();

    @Expose
    @SerializedName("transitions")
    private Transitions transitions = new Transitions();

    /**
     * Hands-free modes
     */
    @Expose
    @SerializedName("handsfreestatistics")
    private HandsFree handsfree;

    /**
     * Description of data collect
     */
    @Expose
    @SerializedName("datacollect")
    private DataCollect mDataCollect = new DataCollect();

    /**
     * Ticket
     */
    @Expose
    @SerializedName("ticket")
    private Ticket ticket = new Ticket();

    /**
     * Surveys
     */
    @Expose
    @SerializedName("surveys")
    private Surveys surveys = new Surveys();

    /**
     * Some constants for localization
     */
    public static final int GPS_STATUS_DISABLED = 0;
    public static final int GPS_STATUS_ENABLED = 1;

    /**
     * Parses the size text as a decimal int. "512" gives 512, while an empty string, text such as
     * "abc" or " 512", and a number beyond int range such as "3000000000" all give -1 instead of
     * throwing.
     */
    public int getKpinotificationsize() {

        // Returns early on an empty string, which would otherwise reach Integer.valueOf and land
        // in the same -1 catch.
        if (kpinotificationsize.isEmpty()) {
            return -1;
        }
        try {
            return Integer.valueOf(kpinotificationsize);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same parsing as getKpinotificationsize, applied to the time text: "30" gives 30, and empty
     * or non-numeric text gives -1.
     */
    public int getKpinotificationtime() {

        if (kpinotificationtime.isEmpty()) {
            return -1;
        }
        try {
            return Integer.valueOf(kpinotificationtime);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Translates the raw idledatacollect code: 1 gives ON_APP_MONITORING and 2 gives ON_APP_CARE.
     * 0, or any other number such as 7, falls to INACTIVE, so an unknown code never selects an
     * active mode.
     */
    public EQLicenseStateIdle getLicenseStateIdle() {

        switch (mIdleDataCollectMode) {
            case LICENSE_DATA_COLLECT_ACTIVE_ON_APP_MONITORING:
                return EQLicenseStateIdle.ON_APP_MONITORING;
            case LICENSE_DATA_COLLECT_ACTIVE_ON_APP_CARE:
                return EQLicenseStateIdle.ON_APP_CARE;
            default:
                return EQLicenseStateIdle.INACTIVE;
        }
    }

    public String getApn() {
        return apn;
    }

    public Application getApplication() {
        return application;
    }

    public ApplicationStatistics getApplicationStatistics() {
        return applicationStatistics;
    }

    public BatteryProtection getBatteryProtection() {
        return mBatteryProtection;
    }

    public Boot getBoot() {
        return boot;
    }

    public int getCampaignid() {
        return campaignid;
    }

    /**
     * Can return null, because this field has no initializer, unlike most block fields.
     */
    public ChainedTests getChainedTests() {
        return mChainedTests;
    }

    /**
     * When clusterstatus is absent or null in the JSON, callers get MASTER rather than null.
     */
    public ClusterStatus getClusterStatus() {
        return clusterStatus == null ? ClusterStatus.MASTER : clusterStatus;
    }

    public Comlink getComlink() {
        return comlink;
    }

    public String getConfurl() {
        return confurl;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public DataCollect getDataCollect() {
        return mDataCollect;
    }

    public int getDqalastversion() {
        return dqalastversion;
    }

    public String getDqatype() {
        return dqatype;
    }

    /**
     * Builds a new URL on every call. Text the URL constructor rejects, such as an address with no
     * scheme, yields null instead of an exception, so callers must check for null.
     */
    public URL getDqaurl() {
        try {
            return new URL(dqaurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public EventQuestionnaires getEventQuestionnaires() {
        return mEventQuestionnaires;
    }

    /**
     * Can return null when the JSON has no fieldtests key, since the field has no initializer.
     */
    public FieldTests getFieldTests() {
        return mFieldTests;
    }

    public Gps getGps() {
        return gps;
    }

    /**
     * Raw integer as read from gpsstatus; 0 when the key is absent.
     */
    public int getGpsStatus() {
        return gpsstatus;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getGw() {
        return gw;
    }

    /**
     * Reads the handsfreestatistics key, not handsfree, and returns null when that key is absent.
     */
    public HandsFree getHandsFree() {
        return handsfree;
    }

    public int getInterval() {
        return interval;
    }

    public Isho getIsho() {
        return isho;
    }

    public License getLicense() {
        return license;
    }

    public int getLoglevel() {
        return loglevel;
    }

    /**
     * Same conversion as getDqaurl, applied to the log URL: text the URL constructor rejects gives
     * null.
     */
    public URL getLogurl() {
        try {
            return new URL(logurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public Mms getMms() {
        return mms;
    }

    public Mscore getMscore() {
        return mscore;
    }

    public Netstat getNetstat() {
        return netstat;
    }

    public Pdp getPdp() {
        return pdp;
    }

    /**
     * Same conversion as getDqaurl, applied to the portal URL, so this getter can return null too.
     */
    public URL getPortalurl() {
        try {
            return new URL(portalurl);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

    public Sms getSms() {
        return sms;
    }

    public SmsEnrichment getSmsEnrichment() {
        return mSmsEnrichment;
    }

    public Spooler getSpooler() {
        return spooler;
    }

    public SpoolerLimit getSpoolerLimit() {
        return mSpoolerLimit;
    }

    public Surveys getSurveys() {
        return surveys;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public TimeBasedMonitoring getTimebasedmonitoring() {
        // Null when the timebasedmonitoring key is absent, because the field has no initializer.
        return mTimebasedmonitoring;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public int getVersion() {
        return version;
    }

    public Voice getVoice() {
        return voice;
    }

    public Wifi getWifi() {
        return mWifi;
    }

    public boolean isConfurlforcehttp() {
        return confurlforcehttp;
    }
}
