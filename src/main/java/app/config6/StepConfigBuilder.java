package app.config6;

import android.annotation.SuppressLint;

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

import app.consent.ConsentSettings;
import cellinfo.CellGroup;
import cellinfo.CellInfo2;
import cellinfo.CellSnapshot;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Provides methods required to build/configure steps from the {@link ServerConfiguration}.
 *
 */
public abstract class StepConfigBuilder {

    /**
     * Current server configuration;
     */
    public final ServerConfiguration configuration;

    public final ConsentSettings deviceState;

    //Not instantiable
    public StepConfigBuilder(ServerConfiguration configuration, ConsentSettings deviceState) {
        this.configuration = configuration;
        this.deviceState = deviceState;
    }

    /**
     * Creates the Gps Config based on device state, the configuration and the step. If a
     * configuration is missing, returns a config disabling the GPS.
     */
    public static GpsConfiguration buildGpsConfig(ConsentSettings deviceState,
                                                  ServerConfiguration configuration,
                                                  Gps gps) {
        // Order matters: a missing configuration or a disabled GPS, globally or for this step,
        // wins over device consent, so the device state is never read here. A null step Gps is not
        // a disable; it falls through to the defaults. A non-null configuration is assumed to
        // return non-null getConfiguration() and getGps().
        if (configuration == null || !configuration.getConfiguration()
                .getGps()
                .isEnable() || gps != null && !gps.isEnable()) {
            // If there is no configuration, or if the GPS is disabled in the config or for that
            // step, we can directly disable the GPS.
            return new GpsConfiguration(2,
                    -1L,
                    -1,
                    -1,
                    -1,
                    false);
        }

        // Reached only when GPS is enabled in both the global and step settings. The state code 3
        // (not 2) tells a device-side refusal apart from a configuration-side disable; every other
        // field is the same -1/false placeholder.
        if (!deviceState.isLocationEnabled()) {
            // GPS is enabled in the configuration, but location is disabled on the device.

            return new GpsConfiguration(3,
                    -1L,
                    -1,
                    -1,
                    -1,
                    false);
        }

        // At that point, GPS is enabled, both from the configuration and the device user settings.
        // From here, use the Gps step settings or, if not present, the default Gps ones.

        Gps defaultSettings = configuration.getConfiguration().getGps();
        // Step settings replace the defaults as a whole, with no per-field merge. A step Gps with
        // searchtime set but accuracy left unset keeps its own unset accuracy and does not take
        // the default one.
        gps = ((gps != null) ? gps : defaultSettings);

        // The location-activity flag always comes from the global defaults, even when step
        // settings are in use. A null activity type counts as disabled.
        return new GpsConfiguration(1,
                gps.getSearchtime(),
                gps.getAccuracy(),
                gps.getMode(),
                gps.getLocationtype(),
                defaultSettings.getLocationActivityType() != null && defaultSettings.getLocationActivityType().isEnable());
    }

    /**
     * Creates a step config from the step model read from the configuration
     *
     * @param configuration       current loaded configuration
     * @param gps                 GPS settings for the current step
     * @param step                model as read from the configuration
     * @param spoolerTriggers     Triggers to use with the spooler step, if any.
     * @param spoolerFilters      Filters to use with the spooler step. It no trigger exists, that
     *                            field has no value.
     * @param isSpoolEnabled        spooler mode, global for the complete script
     * @param isWifiModeEnabled   TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                            (a.k.a. Wifi-turbo mode)
     * @return Step config for the given input
     * @throws MalformedURLException if one url pre-built is not valid
     */
    public final StepConfig createStepConfig(ServerConfiguration configuration,
                                             Gps gps,
                                             Step step,
                                             List<StepTriggerConfig> spoolerTriggers,
                                             List<StepFilterConfig> spoolerFilters,
                                             boolean isSpoolEnabled,
                                             boolean isWifiModeEnabled, RoamingMode roamingMode) throws MalformedURLException {
        StepConfig stepConfig;

        // The instanceof chain is the only dispatch. A new server step type must get its own
        // branch, or it reaches the final else and throws. createStepConfigs catches that throw
        // and drops the step without a trace.
        if (step instanceof Coveragetest) {
            Coveragetest test = (Coveragetest) step;
            stepConfig = new CoverageStepConfig(test.isUseractivity(), spoolerTriggers, spoolerFilters, getGpsConfig(gps), roamingMode);

        } else if (step instanceof Ftptest) {

            stepConfig = createFtpStep(gps, (Ftptest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Throughputtest) {

            stepConfig = createHttpStep(gps, (Throughputtest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Mailtest) {

            stepConfig = createMailStep(gps, (Mailtest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Pause) {

            stepConfig = createPauseStep((Pause) step, roamingMode);

        } else if (step instanceof Pingtest) {

            stepConfig = createPingStep(gps, (Pingtest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Smstest) {

            stepConfig = createSmsStep(gps, (Smstest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Videotest) {

            stepConfig = createVideoStep(gps, (Videotest) step, spoolerTriggers, spoolerFilters, isSpoolEnabled, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Voicetest) {

            stepConfig = createVoiceStep(gps, (Voicetest) step, spoolerTriggers, spoolerFilters, configuration, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Webtest) {

            stepConfig = createWebStep(gps, (Webtest) step, spoolerTriggers, spoolerFilters, isWifiModeEnabled, roamingMode);

        } else if (step instanceof Mscoretest) {
            // Only the Mscore and Scoring steps need the portal URL. It is passed as given; a null
            // portal URL is not checked here.
            URL baseUrl = configuration.getConfiguration().getPortalurl();
            stepConfig = createShooterStep(gps, (Mscoretest) step, spoolerTriggers, spoolerFilters, configuration, isWifiModeEnabled, baseUrl, roamingMode);

        } else if (step instanceof ScoringTest) {
            URL baseUrl = configuration.getConfiguration().getPortalurl();
            stepConfig = createScoringStep(gps, (ScoringTest) step, spoolerTriggers, spoolerFilters, configuration, isWifiModeEnabled, baseUrl, roamingMode);
        } else {
            // Thrown for any unmatched type, including a null step, since instanceof is false for
            // null.
            throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + step + ")");
        }

        return stepConfig;
    }

    /**
     * Create the FTP step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public final FtpStepConfig createFtpStep(Gps gps, Ftptest step,
                                             List<StepTriggerConfig> spoolerTriggers,
                                             List<StepFilterConfig> spoolerFilters,
                                             boolean isWifiModeEnabled, RoamingMode roamingMode) {
        // The direction is taken from the first URL entry only, so an empty URL list throws
        // IndexOutOfBoundsException. Any direction set on later entries is ignored.
        return new FtpStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                step.getFtptesturl().get(0).getDirection(),
                true, //ensures the ip support shall be enabled.
                buildFtpDetails(step.getFtptesturl()), roamingMode);
    }

    /**
     * Create the HTTP Get step from div
     *
     * @param gps                 Gps step configuration
     * @param step                test to create
     * @param spoolerTriggers     Triggers to use with the spooler step, if any.
     * @param spoolerFilters      Filters to use with the spooler step. It no trigger exists, that
     *                            field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                            (a.k.a. Wifi-turbo mode)
     */
    public final HttpStepConfig createHttpStep(Gps gps, Throughputtest step,
                                               List<StepTriggerConfig> spoolerTriggers,
                                               List<StepFilterConfig> spoolerFilters,
                                               boolean isWifiModeEnabled, RoamingMode roamingMode) {
        // Same rule as the FTP step: the direction comes from the first throughput URL, and an
        // empty list throws.
        return new HttpStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                step.getThroughputtesturl().get(0).getDirection(),
                true, //ensures the ip support shall be enabled.
                buildHttpDetails(step.getThroughputtesturl()), roamingMode);
    }

    /**
     * Create the Mail step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public final MailStepConfig createMailStep(Gps gps, Mailtest step,
                                               List<StepTriggerConfig> spoolerTriggers,
                                               List<StepFilterConfig> spoolerFilters,

                                               boolean isWifiModeEnabled, RoamingMode roamingMode) {

        // Fields are passed through as read from the configuration, with no validation or defaults
        // applied here.
        return new MailStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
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
                step.getContent(), roamingMode);
    }

    /**
     * Create the Ping step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public final PingStepConfig createPingStep(Gps gps, Pingtest step,
                                               List<StepTriggerConfig> spoolerTriggers,
                                               List<StepFilterConfig> spoolerFilters,
                                               boolean isWifiModeEnabled, RoamingMode roamingMode) {

        return new PingStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                step.getUrl(),
                step.getTimeout(), roamingMode);
    }

    /**
     * Create the pause step from div
     *
     * @param step pause step to create
     */
    public final PauseStepConfig createPauseStep(Pause step, RoamingMode roamingMode) {
        // A pause carries no GPS, triggers or filters; only the period and roaming mode are used.
        return new PauseStepConfig(step.getPeriod(), roamingMode);
    }

    /**
     * Create the Scoring step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param configuration     server configuration
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     * @param PortalUrl         portal URL from the server configuration
     */
    public ScoringStepConfig createScoringStep(Gps gps, ScoringTest step,
                                               List<StepTriggerConfig> spoolerTriggers,
                                               List<StepFilterConfig> spoolerFilters,
                                               ServerConfiguration configuration,
                                               boolean isWifiModeEnabled,
                                               URL PortalUrl, RoamingMode roamingMode) throws MalformedURLException {

        List<URL> serverUrlList = new ArrayList<>();

        for (MscoreServer server : step.getMscoreServers().getServers()) {
            if (!server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") &&
                    !server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://"))
                serverUrlList.add(new URL("http://" + server.getUrl()));
            else
                serverUrlList.add(new URL(server.getUrl()));
        }

        // The module is an Integer and may be null; it is handed on unchanged.
        Integer module = step.getModule();

        HashMap<String, String> parameters = toParameterMap(step.getParameter());

        return new ScoringStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                serverUrlList,
                parameters,
                module,
                PortalUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid());
    }

    /**
     * Create the Shooter step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param configuration     server configuration
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public ShooterStepConfig createShooterStep(Gps gps, Mscoretest step,
                                               List<StepTriggerConfig> spoolerTriggers,
                                               List<StepFilterConfig> spoolerFilters,
                                               ServerConfiguration configuration,
                                               boolean isWifiModeEnabled,
                                               URL baseUrl, RoamingMode roamingMode) throws MalformedURLException {

        List<URL> serverUrlList = new ArrayList<>();

        for (MscoreServer server : step.getMscoreServers().getServers()) {
            if (!server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://") &&
                    !server.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://"))
                serverUrlList.add(new URL("http://" + server.getUrl()));
            else
                serverUrlList.add(new URL(server.getUrl()));
        }

        Integer module = step.getModule();

        HashMap<String, String> parameters = toParameterMap(step.getParameter());

        return new ShooterStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                serverUrlList,
                parameters,
                module,
                baseUrl,
                roamingMode,
                configuration.getConfiguration().getCampaignid());
    }

    /**
     * Create the Sms step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public final SmsStepConfig createSmsStep(Gps gps, Smstest step,
                                             List<StepTriggerConfig> spoolerTriggers,
                                             List<StepFilterConfig> spoolerFilters,
                                             boolean isWifiModeEnabled, RoamingMode roamingMode) {

        return new SmsStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                step.getPhonenumber(),
                step.getContent(),
                step.getTimeout(), roamingMode);
    }

    /**
     * Create the Video view step from div
     *
     * @param gps                 Gps step configuration
     * @param step                test to create
     * @param spoolerTriggers     Triggers to use with the spooler step, if any.
     * @param spoolerFilters      Filters to use with the spooler step. It no trigger exists, that
     *                            field has no value.
     * @param isSpoolerMode          spooler mode, global for the complete script
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                            (a.k.a. Wifi-turbo mode)
     */
    public final VideoStepConfig createVideoStep(Gps gps, Videotest step,
                                                 List<StepTriggerConfig> spoolerTriggers,
                                                 List<StepFilterConfig> spoolerFilters,
                                                 boolean isSpoolerMode,
                                                 boolean isWifiModeEnabled, RoamingMode roamingMode) {

        // The provider is an ordinal into EQVideoProvider.values(). A negative value, or one at or
        // past the enum size, throws ArrayIndexOutOfBoundsException. Reordering that enum changes
        // which provider each configured value selects.
        return new VideoStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                EQOnClickVideoStepDetail.EQVideoProvider.values()[step.getProvider()],
                step.getVideoid(),
                step.getTimeout(),
                isSpoolerMode, roamingMode);
    }

    /**
     * Create the Voice view step from div
     *
     * @param gps               Gps step configuration
     * @param step              test to create
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param configuration     current server configuration. Used to retrieve any voice KPI specific
     *                          settings
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                          (a.k.a. Wifi-turbo mode)
     */
    public final VoiceStepConfig createVoiceStep(Gps gps, Voicetest step,
                                                 List<StepTriggerConfig> spoolerTriggers,
                                                 List<StepFilterConfig> spoolerFilters,
                                                 ServerConfiguration configuration,
                                                 boolean isWifiModeEnabled, RoamingMode roamingMode) {

        // No voice configuration: build a disabled voice step.
        if (configuration.getConfiguration()
                .getVoice() == null) {
            // The GPS is forced off with code 2 here, whatever the step or device settings say.
            // The phone number is empty and the timeout and extra duration are -1, so this step
            // config is a disabled placeholder.
            return new VoiceStepConfig(step.isUseractivity(),
                    isWifiModeEnabled,
                    spoolerTriggers,
                    spoolerFilters,
                    new GpsConfiguration(2,
                            -1L,
                            -1,
                            -1,
                            -1,
                            false),
                    false,
                    "",
                    -1,
                    -1, roamingMode);
        }

        // Once voice is configured, each link in this chain is assumed non-null; a missing link
        // throws and createStepConfigs drops the step.
        int slaVoiceDuration = configuration.getConfiguration()
                .getVoice()
                .getSlmVoice()
                .getVoiceparams()
                .getStatusCalculation()
                .getRadioextratime();

        return new VoiceStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                configuration.getConfiguration()
                        .getVoice()
                        .getSlmVoice()
                        .isEnable(),
                step.getPhonenumber(),
                step.getTimeout(),
                slaVoiceDuration, roamingMode);
    }

    /**
     * Create the Web step from div
     *
     * @param gps                 Gps step configuration
     * @param step                test to create
     * @param spoolerTriggers     Triggers to use with the spooler step, if any.
     * @param spoolerFilters      Filters to use with the spooler step. It no trigger exists, that
     *                            field has no value.
     * @param isWifiModeEnabled TRUE if, at the beginning of the scenario, the mobile data mode is turned off.
     *                            (a.k.a. Wifi-turbo mode)
     */
    public final WebStepConfig createWebStep(Gps gps, Webtest step,
                                             List<StepTriggerConfig> spoolerTriggers,
                                             List<StepFilterConfig> spoolerFilters,
                                             boolean isWifiModeEnabled, RoamingMode roamingMode) {
        return new WebStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                spoolerTriggers,
                spoolerFilters,
                getGpsConfig(gps),
                step.getUrl(),
                step.getTimeout(), roamingMode);
    }

    /**
     * Builds a new snapshot with the same groups and cells, differing only in surveyMode. The
     * CellInfo2 and CellGroup objects are rebuilt, so the returned snapshot shares no group or
     * cell object with the input. The inner fields are passed by reference.
     */
    public CellSnapshot withSurveyMode(CellSnapshot snapshot, int surveyMode) {
        @SuppressLint("UseSparseArrays") HashMap<Integer, CellGroup> entries = new HashMap<>();
        for (Map.Entry<Integer, CellGroup> entry : snapshot.getEntries()
                .entrySet()) {
            ArrayList<CellInfo2> cells = new ArrayList<>();
            for (CellInfo2 cellInfo : entry.getValue()
                    .getCells()) {
                cells.add(new CellInfo2(cellInfo.getCellId(),
                        cellInfo.getPlmn(),
                        cellInfo.isPrimary(),
                        cellInfo.getLac(),
                        cellInfo.getSignalLevel(),
                        cellInfo.getOperator()));
            }
            entries.put(entry.getKey(),
                    new CellGroup(entry.getValue()
                            .getId(),
                            entry.getValue()
                                    .getName(),
                            cells));
        }
        return new CellSnapshot(snapshot.getId(),
                snapshot.getName(),
                snapshot.getDescription(),
                snapshot.getLevel(),
                snapshot.getRank(), surveyMode, entries);
    }

    /**
     * @param configuration     Current server configuration
     * @param deviceState       {@link ConsentSettings} used to get the current Wi-Fi mode state.
     * @param gps               Device GPS settings, or NULL if no GPS forced.
     * @param spoolerTriggers   Triggers to use with the spooler step, if any.
     * @param spoolerFilters    Filters to use with the spooler step. It no trigger exists, that
     *                          field has no value.
     * @param steps             steps to be converted into {@link StepConfig}
     * @param isSpoolerMode          spooler mode, global for the complete script
     * @return a {@link StepConfig} list for the given {@link Step} list.
     */
    public ArrayList<StepConfig> createStepConfigs(ServerConfiguration configuration,
                                                   ConsentSettings deviceState,
                                                   Gps gps,
                                                   ArrayList<Step> steps,
                                                   List<StepTriggerConfig> spoolerTriggers,
                                                   List<StepFilterConfig> spoolerFilters,
                                                   boolean isSpoolerMode) {
        // Output order follows input order. Steps that fail to build are skipped, so the result
        // may be shorter than steps, or empty.
        ArrayList<StepConfig> stepConfigs = new ArrayList<>();

        for (Step step : steps) {
            StepConfig stepConfig;
            try {
                // Wi-Fi mode and roaming mode are read again for every step. A null
                // getDataCollect() therefore throws on each step, and the catch block drops every
                // step.
                stepConfig = createStepConfig(configuration,
                        gps,
                        step,
                        spoolerTriggers,
                        spoolerFilters,
                        isSpoolerMode,
                        deviceState.isWiFiModeEnabled(), configuration.getConfiguration().getDataCollect().getRoamingMode());
            } catch (Exception e) {
                // Any failure is swallowed, including MalformedURLException and the unknown-step
                // RuntimeException, and the step is left out. Callers never see which step failed.
                stepConfig = null;
            }
            if (stepConfig != null) {
                stepConfigs.add(stepConfig);
            }
        }

        return stepConfigs;
    }


    /**
     * Creates the list of details for a FTP step
     */
    public final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> buildFtpDetails(List<Ftptesturl> ftpUrls) {
        HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> detailsMap = new HashMap<>();

        for (Ftptesturl url : ftpUrls) {
            // Keyed by bearer: when two URLs share a bearer, the later one replaces the earlier
            // one.
            detailsMap.put(url.getBearer(), new FtpStepDetailConfig(url));
        }

        return detailsMap;
    }

    /**
     * Creates the list of details for a HTTP step
     */
    public final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> buildHttpDetails(List<Throughputtesturl> httpUrls) {
        HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> detailsMap = new HashMap<>();

        for (Throughputtesturl url : httpUrls) {
            detailsMap.put(url.getBearer(), new HttpStepDetailConfig(url));
        }

        return detailsMap;
    }

    /**
     * Creates a Hashmap from a list of key/value parameters
     *
     * @param parameters parameter list from SSM
     * @return Hashmap of given parameters
     */
    public final HashMap<String, String> toParameterMap(List<Parameter> parameters) {
        HashMap<String, String> result = new HashMap<String, String>();
        // When keys repeat, the last value wins. A null list throws NullPointerException.
        for (Parameter p : parameters) {
            result.put(p.getKey(), p.getValue());
        }
        return result;
    }

    /**
     * Shortcut to {@link #buildGpsConfig(ConsentSettings, ServerConfiguration, Gps)}.
     */
    public GpsConfiguration getGpsConfig(Gps scriptGps) {
       return buildGpsConfig(this.deviceState, configuration, scriptGps);
    }

    /**
     * Callers compare events after this call, so RSSI changes are handled like any other radio
     * update.
     */
    public static EQKpiEvents normalizeKpiEvent(EQKpiEvents event) {
        // RADIO_RSSI_CHANGED is reported as RADIO_UPDATED
        return event == EQKpiEvents.RADIO_RSSI_CHANGED ? EQKpiEvents.RADIO_UPDATED : event;
    }

    /**
     * Copy of a survey of the measurement map, carrying the given index as its code (-1 for the
     * surveys of the SLM providers).
     */
    public final cellinfo.CellSnapshot prepareSurvey(cellinfo.CellSnapshot survey, int index) {
        return new cellinfo.CellSnapshot(survey.id, survey.name, survey.description, survey.level, survey.rank, index, survey.entries);
    }
}
