/*
 * Turns server-side scenario step descriptions into the step configuration objects built for each
 * test type. createStepConfigs walks a list of steps and hands each one to createStepConfig, which
 * picks a per-type factory by checking the step's runtime class. Each factory copies step fields
 * plus shared inputs (triggers, filters, Wi-Fi mode, roaming mode) into its config. Most factories
 * resolve location settings through getGpsConfiguration, which combines the builder's stored
 * server configuration and consent settings with an optional step-level Gps. An exception while
 * building one step is caught at the list level, so that step is dropped and the rest are still
 * built.
 */
package app.settings.builder;

import app.consent.ConsentSettings;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.CoverageStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.FtpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.HttpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.MailStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PingStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VoiceStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.Parameter;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mailtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServer;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pause;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pingtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Smstest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.zalveren.internal.configuration.server.model.steps.Videotest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Voicetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Webtest;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the server configuration and consent settings that GPS resolution reads for every step;
 * the configuration arguments passed to the factories are separate and supply the portal URL,
 * voice settings, campaign id and roaming mode.
 */
public abstract class StepConfigBuilder {
    /**
     * Device and consent state; its location flag decides whether GPS can be reported as active.
     */
    public final ConsentSettings deviceState;
    /**
     * Read by getGpsConfiguration for every step; when it is null, GPS resolves to the disabled
     * status 2 before deviceState is consulted.
     */
    public final ServerConfiguration configuration;

    public StepConfigBuilder(ServerConfiguration configuration, ConsentSettings deviceState) {
        this.configuration = configuration;
        this.deviceState = deviceState;
    }

    /**
     * Resolves GPS settings in a fixed order: configuration checks first, then the phone's
     * location switch, then the choice between step-level and global values. Example: global GPS
     * on, step Gps present and on, location enabled gives status 1 with the step's search time,
     * accuracy, mode and location type.
     */
    public static GpsConfiguration createGpsConfiguration(ConsentSettings deviceState, ServerConfiguration configuration, Gps gps) {
        // Check if GPS is enable globally AND into the current scenario / step
        if (configuration == null || !configuration.getConfiguration().getGps().isEnable() || (gps != null && !gps.isEnable())) {
            // Status 2 with every numeric setting at -1 and activity tracking false covers three
            // cases: no configuration, global GPS off, or a step Gps that is present and off. A
            // disabled step Gps wins even when global GPS is on.
            return new GpsConfiguration(2, -1, -1, -1, -1, false);
        }

        // Check if the location is disable at phone level
        if (!deviceState.isLocationEnabled()) {
            // Reached only when the configuration allows GPS, so status 3 means the configuration
            // allows GPS but the phone's location setting is off.
            return new GpsConfiguration(3, -1, -1, -1, -1, false);
        }

        // The current GPS configuration should be the one provide by the scenario (step) if any or the global GPS
        // configuration (outside of a step) if not

        Gps gpsConfig = configuration.getConfiguration().getGps();

        // A non-null step Gps replaces the global values as a whole; fields are not merged one by
        // one between the two objects.
        if (gps != null)
            gpsConfig = gps;

        // The activity-type flag is always taken from the global Gps, even when a step Gps
        // supplied the other values, and it is false when that sub-object is null.
        return new GpsConfiguration(1,
                gpsConfig.getSearchtime(),
                gpsConfig.getAccuracy(),
                gpsConfig.getMode(),
                gpsConfig.getLocationtype(),
                configuration.getConfiguration().getGps().getLocationActivityType() != null && configuration.getConfiguration().getGps().getLocationActivityType().isEnable());
    }

    /**
     * Normalize the EQKpiEvents
     *
     * @param assignedEvent the EQKpiEvents provide by the configuration
     * @return normalized EQKpiEvents
     */
    public static EQKpiEvents normalizeKpiEvent(EQKpiEvents assignedEvent) {
        // Any value other than RADIO_RSSI_CHANGED, null included, is returned unchanged.
        EQKpiEvents normalizedKpiEvent = assignedEvent;
        // Replace antenna event to radio updated
        if (assignedEvent == EQKpiEvents.RADIO_RSSI_CHANGED) {
            normalizedKpiEvent = EQKpiEvents.RADIO_UPDATED;
        }
        return normalizedKpiEvent;
    }

    /**
     * Dispatches on the step's runtime class in the order written, so a step matching several
     * checks goes to the first one. GPS settings come from the builder's own fields, while the
     * configuration argument supplies the portal URL, voice settings and campaign id. Checked
     * exceptions from URL building propagate to the caller.
     */
    public final StepConfig createStepConfig(ServerConfiguration configuration, Gps gps, Step step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean requestVideoPermissions, boolean wifiModeEnabled, boolean voiceEnable, RoamingMode roamingMode) throws MalformedURLException {
        if (step instanceof Coveragetest)
            return new CoverageStepConfig(step.isUseractivity(), triggers, filters, getGpsConfiguration(gps), roamingMode);
        if (step instanceof Throughputtest)
            return createHttpStepConfig(gps, (Throughputtest) step, triggers, filters, wifiModeEnabled, roamingMode);
        if (step instanceof Ftptest)
            return createFtpStepConfig(gps, (Ftptest) step, triggers, filters, wifiModeEnabled, roamingMode);
        if (step instanceof Mailtest)
            return createMailStepConfig(gps, (Mailtest) step, triggers, filters, wifiModeEnabled, roamingMode);
        if (step instanceof Pause)
            return createPauseStepConfig((Pause) step, roamingMode);
        if (step instanceof Pingtest)
            return createPingStepConfig(gps, (Pingtest) step, triggers, filters, wifiModeEnabled, roamingMode);
        if (step instanceof Smstest)
            return createSmsStepConfig(gps, (Smstest) step, triggers, filters, wifiModeEnabled, roamingMode);
        if (step instanceof Videotest)
            return createVideoStepConfig(gps, (Videotest) step, triggers, filters, requestVideoPermissions, wifiModeEnabled, roamingMode);
        // A Voicetest with voiceEnable false is not matched here; unless a later check matches it,
        // it ends at the exception below and createStepConfigs drops it.
        if (step instanceof Voicetest && voiceEnable)
            return createVoiceStepConfig(gps, (Voicetest) step, triggers, filters, configuration, wifiModeEnabled, roamingMode);
        if (step instanceof Webtest)
            return createWebStepConfig(gps, (Webtest) step, triggers, filters, wifiModeEnabled, roamingMode);
        
        // Read only once the earlier types are ruled out, so steps handled above never require a
        // portal URL; both scoring-style factories receive the same value.
        URL portalUrl = configuration.getConfiguration().getPortalurl();
        if (step instanceof Mscoretest)
            return createShooterStepConfig(gps, (Mscoretest) step, triggers, filters, configuration, wifiModeEnabled, portalUrl, roamingMode);
        if (step instanceof ScoringTest)
            return createScoringStepConfig(gps, (ScoringTest) step, triggers, filters, configuration, wifiModeEnabled, portalUrl, roamingMode);
        
        // Unknown step types fail here; createStepConfigs catches this and the step is left out of
        // the result.
        throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + step + ")");
    }

    /**
     * Builds an FTP config whose direction is taken from the first URL entry only, while every
     * entry goes into the per-bearer detail map. An empty URL list makes get(0) throw.
     */
    public final FtpStepConfig createFtpStepConfig(Gps gps, Ftptest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new FtpStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getFtptesturl().get(0).getDirection(),
                true,
                createFtpDetailMap(step.getFtptesturl()),
                roamingMode
        );
    }

    /**
     * Same shape as the FTP factory: direction comes from the first throughput URL entry, and an
     * empty list throws before the detail map is built.
     */
    public final HttpStepConfig createHttpStepConfig(Gps gps, Throughputtest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new HttpStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getThroughputtesturl().get(0).getDirection(),
                true,
                createHttpDetailMap(step.getThroughputtesturl()),
                roamingMode
        );
    }
    
    /**
     * Copies the mail step's fields straight into the config, with no defaults or validation
     * applied here.
     */
    public final MailStepConfig createMailStepConfig(Gps gps, Mailtest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new MailStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getTimeout(),
                step.getPassword(),
                step.getFrom(),
                step.getTo(),
                step.getSubject(),
                step.getPort(),
                step.getIncomingserver(),
                step.getOutgoingserver(),
                step.getAttachment(),
                step.getFilename(),
                step.getContent(),
                roamingMode
        );
    }
    
    /**
     * Pause steps carry only their period and roaming mode; no triggers, filters, GPS or Wi-Fi
     * flag are attached.
     */
    public final PauseStepConfig createPauseStepConfig(Pause step, RoamingMode roamingMode) {
        return new PauseStepConfig(step.getPeriod(), roamingMode);
    }

    /**
     * Ping config: target URL and timeout come from the step, the rest from the shared inputs.
     */
    public final PingStepConfig createPingStepConfig(Gps gps, Pingtest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new PingStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getUrl(),
                step.getTimeout(),
                roamingMode
        );
    }

    /**
     * Builds the server list by making every entry an absolute URL, then adds the step's
     * parameters, module, the portal URL and the campaign id from the configuration argument.
     */
    public final ScoringStepConfig createScoringStepConfig(Gps gps, ScoringTest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, ServerConfiguration configuration, boolean wifiModeEnabled, URL portalUrl, RoamingMode roamingMode) throws MalformedURLException {
        List<URL> servers = new ArrayList<>();
        for (MscoreServer server : step.getMscoreServers().getServers()) {
            if (!server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") && !server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                servers.add(new URL("http://" + server.getUrl()));
            } else {
                servers.add(new URL(server.getUrl()));
            }
        }

        // Passed through as an Integer without checking or defaulting.
        Integer mscoreModule = step.getModule();
         
        return new ScoringStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                servers,
                toParameterMap(step.getParameter()),
                mscoreModule, 
                portalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid()
        );
    }
    /**
     * Same server normalisation and argument set as createScoringStepConfig, producing a shooter
     * config from an Mscoretest instead.
     */
    public final ShooterStepConfig createShooterStepConfig(Gps gps, Mscoretest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, ServerConfiguration configuration, boolean wifiModeEnabled, URL portalUrl, RoamingMode roamingMode) throws MalformedURLException {
        List<URL> servers = new ArrayList<>();
        for (MscoreServer server : step.getMscoreServers().getServers()) {
            if (!server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") && !server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                servers.add(new URL("http://" + server.getUrl()));
            } else {
                servers.add(new URL(server.getUrl()));
            }
        }

        Integer mscoreModule = step.getModule();
         
        // The campaign id, like the portal URL, comes from the configuration argument rather than
        // the builder's field.
        return new ShooterStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                servers,
                toParameterMap(step.getParameter()),
                mscoreModule, 
                portalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid()
        );
    }

    /**
     * SMS config: phone number, content and timeout are copied from the step.
     */
    public final SmsStepConfig createSmsStepConfig(Gps gps, Smstest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new SmsStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getPhonenumber(),
                step.getContent(),
                step.getTimeout(),
                roamingMode
        );
    }
    
    /**
     * The step's provider number is used as an index into the provider enum's declared constants,
     * so 0 selects the first constant. A negative or too-large value throws
     * ArrayIndexOutOfBoundsException, which createStepConfigs catches, dropping the step.
     */
    public final VideoStepConfig createVideoStepConfig(Gps gps, Videotest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean requestVideoPermissions, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new VideoStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                EQOnClickVideoStepDetail.EQVideoProvider.values()[step.getProvider()],
                step.getVideoid(),
                step.getTimeout(),
                requestVideoPermissions,
                roamingMode
        );
    }
    
    /**
     * Uses the configuration argument's voice section to decide between a fixed fallback config
     * and one built from the step and the voice settings.
     */
    public final VoiceStepConfig createVoiceStepConfig(Gps gps, Voicetest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, ServerConfiguration configuration, boolean wifiModeEnabled, RoamingMode roamingMode) {
        // With no voice section, the step's own phone number and timeout are ignored: GPS is fixed
        // at status 2, the enable flag is false, the phone number is empty, and timeout and extra
        // time are -1.
        if (configuration.getConfiguration().getVoice() == null) {
            return new VoiceStepConfig(
                    step.isUseractivity(),
                    wifiModeEnabled,
                    triggers,
                    filters,
                    new GpsConfiguration(2, -1, -1, -1, -1, false), // GPS disabled
                    false,
                    "",
                    -1,
                    -1,
                    roamingMode
            );
        }

        // Taken from the nested status-calculation settings; the chain assumes every level below
        // the voice section is present.
        final int extraTime = configuration.getConfiguration().getVoice().getSlmVoice().getVoiceparams().getStatusCalculation().getRadioextratime();
        
        // The voice enable flag follows the server voice settings rather than the voiceEnable
        // argument, which only decided whether this factory was reached.
        return new VoiceStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                configuration.getConfiguration().getVoice().getSlmVoice().isEnable(),
                step.getPhonenumber(),
                step.getTimeout(),
                extraTime,
                roamingMode
        );
    }
    
    /**
     * Web config: URL and timeout from the step, the rest from the shared inputs.
     */
    public final WebStepConfig createWebStepConfig(Gps gps, Webtest step, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean wifiModeEnabled, RoamingMode roamingMode) {
        return new WebStepConfig(
                step.isUseractivity(),
                wifiModeEnabled,
                triggers,
                filters,
                getGpsConfiguration(gps),
                step.getUrl(),
                step.getTimeout(),
                roamingMode
        );
    }
    
    /**
     * Keeps input order but may return fewer entries than configSteps, since any exception while
     * building a step silently skips it. The Wi-Fi flag comes from the deviceState argument, and
     * the roaming mode comes from the configuration argument's data-collect settings.
     */
    public ArrayList<StepConfig> createStepConfigs(ServerConfiguration configuration, ConsentSettings deviceState, Gps gps, ArrayList<Step> configSteps, List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, boolean requestVideoPermissions, boolean voiceEnable) {
        ArrayList<StepConfig> configurationsTmp = new ArrayList<>();
        for (Step step : configSteps) {
            try {
                // Both the Wi-Fi flag and the roaming mode are read again for each step; an
                // exception while reading either one also only skips that step.
                configurationsTmp.add(createStepConfig(configuration, gps, step, triggers, filters, requestVideoPermissions, deviceState.isWiFiModeEnabled(), voiceEnable, configuration.getConfiguration().getDataCollect().getRoamingMode()));
            } catch (Exception e) {
                // Steps that cannot be built are skipped
            }
        }

        return configurationsTmp;
    }
    
    /**
     * Keys entries by bearer generation; when two URLs share a bearer, the later one in the list
     * replaces the earlier. An empty list gives an empty map.
     */
    public final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> createFtpDetailMap(List<Ftptesturl> urls) {
        HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> configurationMap = new HashMap<>();

        for (Ftptesturl url : urls) {
            configurationMap.put(url.getBearer(), new FtpStepDetailConfig(url));
        }

        return configurationMap;
    }
    
    /**
     * Same rule as the FTP map: one entry per bearer, and the last URL for a repeated bearer wins.
     */
    public final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> createHttpDetailMap(List<Throughputtesturl> urls) {
        HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> configurationMap = new HashMap<>();

        for (Throughputtesturl url : urls) {
            configurationMap.put(url.getBearer(), new HttpStepDetailConfig(url));
        }

        return configurationMap;
    }

    /**
     * Flattens key/value parameters into a map; for a repeated key the last value in the list is
     * kept.
     */
    public final HashMap<String, String> toParameterMap(List<Parameter> parameters) {
        HashMap<String, String> configurationMap = new HashMap<>();
        for (Parameter parameter : parameters) {
            configurationMap.put(parameter.getKey(), parameter.getValue());
        }
        return configurationMap;
    }

    /**
     * Always uses the deviceState and configuration given to the constructor, not the per-call
     * configuration arguments of the factories.
     */
    public final GpsConfiguration getGpsConfiguration(Gps gps) {
        return StepConfigBuilder.createGpsConfiguration(deviceState, configuration, gps);
    }
}
