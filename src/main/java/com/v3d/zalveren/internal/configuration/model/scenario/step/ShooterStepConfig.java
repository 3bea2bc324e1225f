/*
 * Holds the settings of a shooter step and builds the ShooterStepExecutor that runs it. URLs, a
 * string-keyed parameter map, a module number and a portal URL are stored at construction. Typed
 * getters then parse single parameter keys on demand, each with its own fallback: a fixed number,
 * a default channel set, false or null. getStepExecutor assembles a best-server selector, Wi-Fi
 * scanner, gateway KPI builder and KPI post-processor engine around this config. Equality and
 * hashing cover only URL text, parameters, module and portal URL text, and the hash also names the
 * stored last-used server.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.scoring.KpiPartFactory;
import app.scoring.ShooterConfigFactory;
import app.scoring.ShooterStepExecutor;
import app.scoring.StatusMapper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.shooter.MScoreStepConfigParser;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.provider.impl.wifi.WiFiChannels;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import gateway.kpi.GatewayKpiBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kpi.provider.KpiProviderService;

import net.evlalix.BestServerSelector;
import net.evlalix.DnsLookup;
import net.evlalix.DnsResolver;
import net.evlalix.LastServerStore;
import net.evlalix.ServerList;

import net.zennora.ScanResultConverter;
import net.zennora.ScanResultStore;
import net.zennora.WifiAccessPointScanner;

import app.log.LogHelper;

import http.HttpSetup;

import permission.PermissionChecker;

import postprocessing.PostProcessorFactory;

public class ShooterStepConfig extends BaseStepConfig implements EQOnClickStepDetail
{
    /**
     * Raw parameters. Nothing is parsed at construction; each getter reads and converts its key
     * when called.
     */
    private final HashMap<String, String> mParameters;
    private final List<URL> mUrls;
    /**
     * External-form strings of mUrls, used by equals and hashCode so URL objects are never
     * compared directly.
     */
    private final List<String> mUrlsString;
    private final Integer mScoreModule;
    private final URL mPortalUrl;
    /**
     * Exposed through getCampaignId and left out of equals and hashCode.
     */
    private int mCampaignId;

    /**
     * Parser for the decoded cpelist XML, created once per instance.
     */
    private final MScoreStepConfigParser mMScoreStepConfigParser;

    public ShooterStepConfig(boolean isEnabled,
                             boolean keepExecuting,
                             List<StepTriggerConfig> triggers,
                             List<StepFilterConfig> stepFilters,
                             GpsConfiguration gpsConfiguration,
                             List<URL> urls,
                             HashMap<String, String> parameters,
                             Integer scoreModule,
                             URL portalUrl,
                             RoamingMode roamingMode,
                             int campaignId)
    {
        super(isEnabled, keepExecuting, triggers, stepFilters, gpsConfiguration, roamingMode);

        this.mUrls = urls;
        this.mParameters = parameters;
        this.mScoreModule = scoreModule;
        this.mPortalUrl = portalUrl;
        // Has to follow the mUrls assignment, because toUrlStrings sizes its list from mUrls; a
        // null urls list throws NullPointerException here.
        this.mUrlsString = toUrlStrings(urls);
        this.mCampaignId = campaignId;
        this.mMScoreStepConfigParser = new MScoreStepConfigParser();
    }

    /**
     * Produces one external-form string per URL, in list order and with duplicates kept. The
     * initial capacity is read from mUrls rather than the argument.
     */
    public final List<String> toUrlStrings(final List<URL> urls)
    {
        final List<String> urlsString = new ArrayList<>(mUrls.size());
        for(final URL url : urls)
        {
            urlsString.add(url.toExternalForm());
        }

        return urlsString;
    }

    @Override
    public boolean requiresNetwork()
    {
        // Always true, so this step is reported as needing a network connection.
        return true;
    }

    /**
     * List of wifi channels to be measured
     *
     * @return Set of integers
     */
    public Set<Integer> getWifiChannels()
    {
        // Falls back to WiFiChannels.DEFAULT_CHANNELS when the key is missing, the text is empty,
        // or no entry parses. For example, "abc" gives the defaults, while "40,36" gives [36, 40].
        final String wifiChannels = mParameters.get("wifichannels");

        if(wifiChannels != null && !wifiChannels.isEmpty())
        {
            final Set<Integer> parsed = parseIntegerSet(wifiChannels);
            if(!parsed.isEmpty())
            {
                return parsed;
            }
        }

        return WiFiChannels.DEFAULT_CHANNELS;
    }

    /**
     * Parses a comma-separated list of numbers (possibly URL-encoded) into a set of unique
     * integers
     *
     * @param numberList List of integers in a single string, comma separated
     *
     * @return set of unique integers
     */
    public final Set<Integer> parseIntegerSet(String numberList)
    {
        // A sorted set, so duplicates collapse and order is ascending: "11,6,11" returns [6, 11].
        final Set<Integer> parsed = new TreeSet<>();

        try
        {
            // Percent escapes are decoded before splitting, so "36%2C40" splits into 36 and 40. A
            // malformed escape raises IllegalArgumentException, which is caught below. The only
            // caller here passes non-empty text.
            final String decodedNumberList = URLDecoder.decode(numberList, "UTF-8");
            final String[] numbers = decodedNumberList.split(",");
            for(final String number : numbers)
            {
                // A bad entry is skipped and the others are kept: "1,x,6" gives [1, 6].
                try
                {
                    // Spaces around entries, including those decoded from '+', are trimmed away,
                    // so "1,+6" parses as 1 and 6.
                    parsed.add(Integer.parseInt(number.trim()));
                }
                catch(NumberFormatException e)
                {
                    LogHelper.error("V3D-EQ-CONFIG", e.getMessage());
                }
            }
        }
        catch(UnsupportedEncodingException | IllegalArgumentException e)
        {
            // A decoding failure happens before any entry is added, so the set returned from this
            // path is always empty.
            LogHelper.error("V3D-EQ-CONFIG", e.getMessage());
        }

        return parsed;
    }

    /**
     * Null, empty, non-numeric or out-of-range text all give defaultValue; "300" gives 300, while
     * "3e2" gives the default.
     */
    public final int parseIntOrDefault(String potentialInt, int defaultValue)
    {
        int threshold;
        try
        {
            threshold = Integer.parseInt(potentialInt);
        }
        catch(Exception e)
        {
            threshold = defaultValue;
        }
        return threshold;
    }

    /**
     * The result is true only for "true" ignoring case, e.g. "True". Null, "on" or "yes" give
     * false.
     */
    public final boolean parseBooleanOrDefault(String potentialBool, boolean defaultValue)
    {
        boolean parsed;
        try
        {
            parsed = Boolean.parseBoolean(potentialBool);
        }
        catch(Exception e)
        {
            parsed = defaultValue;
        }
        return parsed;
    }

    /**
     * Null for null or non-numeric text; "42" gives 42, while "4.2" gives null.
     */
    public final Long parseLongOrNull(String potentialLong)
    {
        Long value;
        try
        {
            value = Long.parseLong(potentialLong);
        }
        catch(Exception e)
        {
            value = null;
        }
        return value;
    }

    /**
     * Provides whether the Scan of WiFi Access Points should be done
     *
     * @return true if it should be done, false otherwise
     */
    public boolean shouldStartScan()
    {
        final String wifiScanParam = mParameters.get("wifiscan");
        // The scan is on for "true" in any letter case or for exactly "yes". "YES", "1" or a
        // missing key leave it off.
        return parseBooleanOrDefault(wifiScanParam,
                false) || "yes".equals(wifiScanParam);
    }

    /**
     * Provides whether the Scan of CPE should be done
     *
     * @return true if it should be done, false otherwise
     */
    public boolean shouldStartCPEScan()
    {
        // Only "true", ignoring case, enables the CPE scan; a missing key gives false.
        return parseBooleanOrDefault(mParameters.get("cpescan"), false);
    }

    /**
     * Provides a parsed timeout (by default 180 000 ms = 3 min.)
     *
     * @return timeout in milliseconds
     */
    public int getTimeoutInMilliseconds()
    {
        // Read from the timeout key. "45000" gives 45000; a missing or non-numeric value gives
        // 180000.
        return parseIntOrDefault(mParameters.get("timeout"), 180 * 1000);
    }


    @Override
    public EQBaseStepExecutor getStepExecutor(Context context,
                                             ExecutorHost utils,
                                             PermissionChecker permissionChecker,
                                             AnonymousConfig anonymousConfig,
                                             ManagerRegistry managerRegistry,
                                             KpiProviderService kpiProviderService,
                                             Looper looper)
    {

        // Keyed by hashCode(), so two shooter steps with matching URLs, parameters, module and
        // portal URL use the same stored entry.
        final LastServerStore lastServerStore = new LastServerStore(context, "com.v3d.zalveren.best_score_server_prefs", hashCode());
        final BestServerSelector bestServerSelector = new BestServerSelector(
                lastServerStore,
                new ServerList(lastServerStore, (ArrayList<URL>) getUrls()),
                new DnsResolver(new DnsLookup()),
                new HttpSetup(),
                new ShooterConfigFactory().createConfig(null,
                        getPortalUrl(),
                        getUrls(),
                        getMscoreModule(),
                        getService(),
                        getParameters()
                ),
                looper);

        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiAccessPointScanner wifiScanner = new WifiAccessPointScanner(context, ScanResultStore.getInstance(), new ScanResultConverter(), wifiManager);
        // The thresholds are passed through unchanged, and any of them may be null.
        final GatewayKpiBuilder gatewayKpiBuilder = new GatewayKpiBuilder(getRSSI24GHzThreshold(), getRSSI5GHzThreshold(), getPHYRate24GHzThreshold(), getPHYRate5GHzThreshold());

        final PostProcessorFactory postProcessorFactory = new PostProcessorFactory();

        // The executor gets this config together with the collaborators built above;
        // permissionChecker is not among them.
        return new ShooterStepExecutor(context,
                this,
                anonymousConfig,
                utils,
                managerRegistry,
                kpiProviderService,
                looper,
                bestServerSelector,
                new StatusMapper(),
                new KpiPartFactory(),
                wifiScanner,
                new KpiPostProcessorEngine(postProcessorFactory.getProcessors(), context, anonymousConfig, managerRegistry),
                gatewayKpiBuilder
        );
    }

    @Override
    public EQService getService()
    {
        return EQService.SHOOTER;
    }

    public List<URL> getUrls()
    {
        return mUrls;
    }

    public Integer getMscoreModule()
    {
        return this.mScoreModule;
    }

    public URL getPortalUrl()
    {
        return this.mPortalUrl;
    }

    public HashMap<String, String> getParameters()
    {
        return this.mParameters;
    }

    public int getCampaignId()
    {
        return this.mCampaignId;
    }

    /**
     * Null when cpelist is missing or UTF-8 is reported unsupported. Otherwise it returns a fresh
     * ArrayList copied from the parser's result.
     */
    public List<GatewayDataFetcherConfiguration> getGatewayDataFetcherConfigurations()
    {
        List<GatewayDataFetcherConfiguration> configs = null;
        String encodedCPEListXML = mParameters.get("cpelist");
        if(encodedCPEListXML != null)
        {
            try
            {
                String decodedCPEListXML = URLDecoder.decode(encodedCPEListXML, "UTF-8");
                configs = new ArrayList<>(this.mMScoreStepConfigParser.getGatewayDataFetcherConfigurations(decodedCPEListXML));
            }
            catch(UnsupportedEncodingException e)
            {
                LogHelper.verbose("V3D-EQ-SCENARIO", e.getMessage());
            }
        }
        return configs;
    }

    /**
     * Provides the RSSI threshold for 2.4GHz network
     *
     * @return RSSI threshold in dBm
     */
    public Long getRSSI24GHzThreshold()
    {
        // Null for a missing key or text that is not a whole number; "-80" gives -80. The next
        // three CPE thresholds follow the same pattern.
        final String rssi24GHzThresholdStr = mParameters.get("cpe_rssi_24ghz_threshold");
        Long threshold = null;
        try
        {
            threshold = Long.parseLong(rssi24GHzThresholdStr);
        }
        catch(Exception ignored)
        {
        }
        return threshold;
    }

    /**
     * Provides the RSSI threshold for 5GHz network
     *
     * @return RSSI threshold in dBm
     */
    public Long getRSSI5GHzThreshold()
    {
        final String rssi5GHzThresholdStr = mParameters.get("cpe_rssi_5ghz_threshold");
        Long threshold = null;
        try
        {
            threshold = Long.parseLong(rssi5GHzThresholdStr);
        }
        catch(Exception ignored)
        {
        }
        return threshold;
    }

    /**
     * Provides the PHY Rate threshold for 2.4GHz network
     *
     * @return PHY Rate threshold in bit/sec
     */
    public Long getPHYRate24GHzThreshold()
    {
        final String thresholdStr = mParameters.get("cpe_phy_rate_24ghz_threshold");
        Long threshold = null;
        try
        {
            threshold = Long.parseLong(thresholdStr);
        }
        catch(Exception ignored)
        {
        }
        return threshold;
    }

    /**
     * Provides the PHY Rate threshold for 5GHz network
     *
     * @return PHY Rate threshold in bit/sec
     */
    public Long getPHYRate5GHzThreshold()
    {
        // A long, so rates beyond the int range still parse.
        final String thresholdStr = mParameters.get("cpe_phy_rate_5ghz_threshold");
        Long threshold = null;
        try
        {
            threshold = Long.parseLong(thresholdStr);
        }
        catch(Exception ignored)
        {
        }
        return threshold;
    }

    /**
     * Provides the SINR threshold for 2.4GHz network
     *
     * @return threshold in dB
     */
    public int getCarrierInterferenceSINR24GHzThreshold()
    {
        final String thresholdStr = mParameters.get("ci_sinr_24ghz_threshold");
        // Default 15 when absent or not an integer; "18" gives 18. The 5 GHz variant below shares
        // this default.
        return parseIntOrDefault(thresholdStr, 15);
    }

    /**
     * Provides the SINR threshold for 5GHz network
     *
     * @return threshold in dB
     */
    public int getCarrierInterferenceSINR5GHzThreshold()
    {
        final String thresholdStr = mParameters.get("ci_sinr_5ghz_threshold");
        return parseIntOrDefault(thresholdStr, 15);
    }

    /**
     * Provides the RSSI threshold for 2.4GHz network
     *
     * @return RSSI threshold in dBm
     */
    public int getCarrierInterferenceRSSI24GHzThreshold()
    {
        final String thresholdStr = mParameters.get("ci_rssi_24ghz_threshold");
        // Default -70; "-60" gives -60, and "weak" gives -70.
        return parseIntOrDefault(thresholdStr, -70);
    }

    /**
     * Provides the RSSI threshold for 5GHz network
     *
     * @return RSSI threshold in dBm
     */
    public int getCarrierInterferenceRSSI5GHzThreshold()
    {
        final String thresholdStr = mParameters.get("ci_rssi_5ghz_threshold");
        return parseIntOrDefault(thresholdStr, -70);
    }

    @Override
    public int hashCode()
    {
        // Mirrors equals by hashing URL text and portal URL text instead of calling URL.hashCode,
        // which can resolve host names. The campaign id is left out.
        int result = 31 * mUrlsString.hashCode() + mParameters.hashCode();
        result = 31 * result + (mScoreModule != null ? mScoreModule.hashCode() : 0);
        result = 31 * result + (mPortalUrl != null ? mPortalUrl.toExternalForm().hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        // Exact class comparison, so a scoring config holding the same values is still not equal
        // to this one.
        if(object == null || ShooterStepConfig.class != object.getClass())
        {
            return false;
        }

        final ShooterStepConfig that = (ShooterStepConfig) object;

        if(!mUrlsString.equals(that.mUrlsString))
        {
            return false;
        }
        if(!mParameters.equals(that.mParameters))
        {
            return false;
        }
        // Two null modules are equal; a null on only one side is not.
        if(mScoreModule != null ? !mScoreModule.equals(that.mScoreModule) : that.mScoreModule != null)
        {
            return false;
        }
        // Starts false, so a portal URL present on only one side makes the configs unequal.
        boolean equal = false;
        if(null != mPortalUrl && null != that.mPortalUrl)
        {
            equal = mPortalUrl.toExternalForm().equals(that.mPortalUrl.toExternalForm());
        }
        else if(null == mPortalUrl && null == that.mPortalUrl)
        {
            equal = true;
        }
        return equal;
    }
}
