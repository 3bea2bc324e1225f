package app.manager;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consent.ConsentSettings;
import app.log.LogHelper;

import cellinfo.CellGroup;
import cellinfo.CellInfo2;
import cellinfo.CellSnapshot;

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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Factory to build scenario steps
 */
public abstract class ScenarioStepFactory {

    // Server configuration
    public final ServerConfiguration serverConfiguration;
    // Device status
    public final ConsentSettings deviceStatus;

    /**
     * Default constructor
     * @param pServerConfiguration server configuration used to build GPS configuration
     * @param pDeviceStatus device status used to check location availability
     */
    public ScenarioStepFactory(ServerConfiguration pServerConfiguration, ConsentSettings pDeviceStatus) {
        // Both values are kept for buildStepGpsConfiguration, which applies them to every step
        // built by this factory.
        serverConfiguration = pServerConfiguration;
        deviceStatus = pDeviceStatus;
    }

    /**
     * Build GPS configuration
     *
     * @param deviceStatus current application device configuration
     * @param serverConfiguration   current server configuration
     * @param pGps gps step configuration
     * @return GPS configuration
     */
    @NonNull
    public static GpsConfiguration buildGpsConfiguration(@NonNull ConsentSettings deviceStatus, @Nullable ServerConfiguration serverConfiguration, @Nullable Gps pGps) {
        // Check for not null values
        if (serverConfiguration != null && serverConfiguration.getConfiguration().getGps().isEnable() && (pGps == null || pGps.isEnable())) {
            // Is GPS allowed with current device?
            if (deviceStatus.isLocationEnabled()) {
                // A step level GPS block overrides the global one for search time, accuracy, mode
                // and location type, but the activity flag always comes from the global
                // configuration.
                final Gps gps = (pGps != null) ? pGps : serverConfiguration.getConfiguration().getGps();
                // Status 1: GPS enabled
                return new GpsConfiguration(
                        1,
                        gps.getSearchtime(),
                        gps.getAccuracy(),
                        gps.getMode(),
                        gps.getLocationtype(),
                        (serverConfiguration.getConfiguration().getGps().getLocationActivityType() != null && serverConfiguration.getConfiguration().getGps().getLocationActivityType().isEnable())
                );
            }
            else {
                // Location is not enabled with current device configuration (status 3)
                return new GpsConfiguration(
                        3,
                        -1L,
                        -1,
                        -1,
                        -1,
                        false
                );
            }
        }

        // In other case GPS is disabled (status 2)
        return new GpsConfiguration(
                2,
                -1L,
                -1,
                -1,
                -1,
                false
        );
    }


    /**
     * Create step configuration
     *
     * @param pServerConfiguration     campaign configuration used to get campaign ID
     * @param currentGps               configuration for GPS
     * @param pStep                    configuration for step to parse
     * @param pListenerTriggerConfigs  list of step listener trigger configuration
     * @param pStopperTriggerConfigs   list of step stopper trigger configuration
     * @param shouldBeRequestedForUser true if the user activity should be asked to run the test
     * @param isWifiModeEnabled        true if the user activity is allowed to run the test in wifi
     * @param pRoamingMode             roaming mode configuration
     * @return a new step configuration based on eqStep instance
     */
    @NonNull
    public final StepConfig createStepConfig(final @NonNull ServerConfiguration pServerConfiguration,
                                        final @NonNull Gps currentGps,
                                        final @NonNull Step pStep,
                                        final @NonNull List<StepTriggerConfig> pListenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> pStopperTriggerConfigs,
                                        final boolean shouldBeRequestedForUser,
                                        final boolean isWifiModeEnabled,
                                        final @NonNull RoamingMode pRoamingMode) throws MalformedURLException {

        // Step transformation
        if (pStep instanceof Coveragetest) {
            return new CoverageStepConfig(
                    pStep.isUseractivity(),
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    buildStepGpsConfiguration(currentGps),
                    pRoamingMode);
        } else if (pStep instanceof Throughputtest) {
            return createHttpStep(
                    currentGps,
                    (Throughputtest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Ftptest) {
            return createFtpStep(
                    currentGps,
                    (Ftptest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Mailtest) {
            return createMailStep(
                    currentGps,
                    (Mailtest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Pause) {
            // A pause carries no GPS, triggers or wifi flag, only its period and the roaming mode.
            return createPauseStep(
                    (Pause) pStep,
                    pRoamingMode);
        } else if (pStep instanceof Pingtest) {
            return createPingStep(
                    currentGps,
                    (Pingtest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Smstest) {
            return createSmsStep(
                    currentGps,
                    (Smstest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Videotest) {
            // Video is the only step type that receives shouldBeRequestedForUser.
            return createVideoStep(
                    currentGps,
                    (Videotest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    shouldBeRequestedForUser,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Voicetest) {
            return createVoiceStep(
                    currentGps,
                    (Voicetest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    pServerConfiguration,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Webtest) {
            return createWebStep(
                    currentGps,
                    (Webtest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    isWifiModeEnabled,
                    pRoamingMode);
        } else if (pStep instanceof Mscoretest) {
            // Shooter and scoring steps also need the portal url and, inside, the campaign id from
            // the server configuration.
            return createShooterStep(
                    currentGps,
                    (Mscoretest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    pServerConfiguration,
                    isWifiModeEnabled,
                    pServerConfiguration.getConfiguration().getPortalurl(),
                    pRoamingMode);
        } else if (pStep instanceof ScoringTest) {
            return createScoringStep(
                    currentGps,
                    (ScoringTest) pStep,
                    pListenerTriggerConfigs,
                    pStopperTriggerConfigs,
                    pServerConfiguration,
                    isWifiModeEnabled,
                    pServerConfiguration.getConfiguration().getPortalurl(),
                    pRoamingMode);
        } else {
            //Unknown step type case
            throw new RuntimeException("Try to add an unknown steps to the SSM scripts (" + pStep + ")");
        }
    }

    /**
     * Create FTP step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return FTP step configuration
     */
    @NonNull
    public final FtpStepConfig createFtpStep(@NonNull final Gps gps,
                                        @NonNull final Ftptest step,
                                        final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                        final boolean isWifiModeEnabled,
                                        final @NonNull RoamingMode pRoamingMode) {
        // Direction is read from the first url entry only, so getFtptesturl must not be empty or
        // get(0) throws.
        return new FtpStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                step.getFtptesturl().get(0).getDirection(),
                true,
                ftpDetailsByBearer(step.getFtptesturl()),
                pRoamingMode);
    }

    /**
     * Create HTTP step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return HTTP step configuration
     */
    @NonNull
    public final HttpStepConfig createHttpStep(@NonNull final Gps gps,
                                          @NonNull final Throughputtest step,
                                          final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                          final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                          final boolean isWifiModeEnabled,
                                          final @NonNull RoamingMode pRoamingMode) {
        // Direction is read from the first url entry only, so getThroughputtesturl must not be
        // empty or get(0) throws.
        return new HttpStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                step.getThroughputtesturl().get(0).getDirection(),
                true,
                httpDetailsByBearer(step.getThroughputtesturl()),
                pRoamingMode);
    }


    /**
     * Create MAIL step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return MAIL step configuration
     */
    @NonNull
    public final MailStepConfig createMailStep(@NonNull final Gps gps,
                                          @NonNull final Mailtest step,
                                          final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                          final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                          final boolean isWifiModeEnabled,
                                          final @NonNull RoamingMode pRoamingMode) {
        return new MailStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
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
                pRoamingMode);
    }

    /**
     * Create PAUSE step configuration
     *
     * @param step        server configuration for pause step
     * @param pRoamingMode     roaming configuration
     * @return PAUSE step configuration
     */
    @NonNull
    public final PauseStepConfig createPauseStep(@NonNull final Pause step, @NonNull RoamingMode pRoamingMode) {
        return new PauseStepConfig(step.getPeriod(), pRoamingMode);
    }

    /**
     * Create PING step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return PING step configuration
     */
    @NonNull
    public final PingStepConfig createPingStep(@NonNull final Gps gps,
                                          @NonNull final Pingtest step,
                                          final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                          final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                          final boolean isWifiModeEnabled,
                                          final @NonNull RoamingMode pRoamingMode) {
        return new PingStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                step.getUrl(),
                step.getTimeout(),
                pRoamingMode);
    }

    /**
     * Create SCORING step configuration
     *
     * @param pGps                    current test gps configuration
     * @param pStep                   server configuration for current test
     * @param pListenerTriggerConfigs list of configuration for listener trigger step
     * @param pStopperTriggerConfigs  list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return SCORING step configuration
     * @throws MalformedURLException if one of {@link URL} is malformed
     */
    @NonNull
    public final ScoringStepConfig createScoringStep(@NonNull final Gps pGps,
                                        @NonNull final ScoringTest pStep,
                                        final @NonNull List<StepTriggerConfig> pListenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> pStopperTriggerConfigs,
                                        final @NonNull ServerConfiguration pServerConfiguration,
                                        final boolean isWifiModeEnabled,
                                        final URL pPortalUrl,
                                        final @NonNull RoamingMode pRoamingMode) throws MalformedURLException {

        // Generate url list
        List<URL> lUrls = new ArrayList<>();
        // Each server url becomes a URL; a malformed one throws MalformedURLException, which
        // aborts the whole step rather than skipping that server.
        for (MscoreServer mscoreServer : pStep.getMscoreServers().getServers()) {
            // Check if url need to add http protocol
            if (!mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://")
                    && !mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                lUrls.add(new URL("http://" + mscoreServer.getUrl()));
            } else {
                lUrls.add(new URL(mscoreServer.getUrl()));
            }
        }

        // Get scoring module to use
        Integer lModule = pStep.getModule();

        return new ScoringStepConfig(
                pStep.isUseractivity(),
                isWifiModeEnabled,
                pListenerTriggerConfigs,
                pStopperTriggerConfigs,
                buildStepGpsConfiguration(pGps),
                lUrls,
                toParameterMap(pStep.getParameter()),
                lModule,
                pPortalUrl,
                pRoamingMode,
                pServerConfiguration.getConfiguration().getCampaignid());
    }

    /**
     * Create SHOOTER step configuration
     *
     * @param pGps                    current test gps configuration
     * @param pStep                   server configuration for current test
     * @param pListenerTriggerConfigs list of configuration for listener trigger step
     * @param pStopperTriggerConfigs  list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return SHOOTER step configuration
     * @throws MalformedURLException if one of {@link URL} is malformed
     */
    @NonNull
    public final ShooterStepConfig createShooterStep(@NonNull final Gps pGps,
                                        final @NonNull Mscoretest pStep,
                                        final @NonNull List<StepTriggerConfig> pListenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> pStopperTriggerConfigs,
                                        final @NonNull ServerConfiguration pServerConfiguration,
                                        final boolean isWifiModeEnabled,
                                        final URL pPortalUrl,
                                        final @NonNull RoamingMode pRoamingMode) throws MalformedURLException {

        // Generate url list
        List<URL> lUrls = new ArrayList<>();
        for (MscoreServer mscoreServer : pStep.getMscoreServers().getServers()) {
            // Check if url need to add http protocol
            if (!mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("http://")
                    && !mscoreServer.getUrl().toLowerCase(Locale.ENGLISH).startsWith("https://")) {
                lUrls.add(new URL("http://" + mscoreServer.getUrl()));
            } else {
                lUrls.add(new URL(mscoreServer.getUrl()));
            }
        }

        // Get shooter module to use
        Integer lModule = pStep.getModule();

        return new ShooterStepConfig(
                pStep.isUseractivity(),
                isWifiModeEnabled,
                pListenerTriggerConfigs,
                pStopperTriggerConfigs,
                buildStepGpsConfiguration(pGps),
                lUrls,
                toParameterMap(pStep.getParameter()),
                lModule,
                pPortalUrl,
                pRoamingMode,
                pServerConfiguration.getConfiguration().getCampaignid());
    }

    /**
     * Create SMS step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return SMS step configuration
     */
    @NonNull
    public final SmsStepConfig createSmsStep(@NonNull final Gps gps,
                                        @NonNull final Smstest step,
                                        final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                        final boolean isWifiModeEnabled,
                                        final @NonNull RoamingMode pRoamingMode) {
        return new SmsStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                step.getPhonenumber(),
                step.getContent(),
                step.getTimeout(),
                pRoamingMode);
    }

    /**
     * Create VIDEO step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param shouldBeRequestedForUser true if the user activity should be asked to run the test
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return VIDEO step configuration
     */
    @NonNull
    public final VideoStepConfig createVideoStep(@NonNull final Gps gps,
                                            @NonNull final Videotest step,
                                            final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                            final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                            final boolean shouldBeRequestedForUser,
                                            final boolean isWifiModeEnabled,
                                            final @NonNull RoamingMode pRoamingMode) {
        return new VideoStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                EQOnClickVideoStepDetail.EQVideoProvider.values()[step.getProvider()],
                step.getVideoid(),
                step.getTimeout(),
                shouldBeRequestedForUser,
                pRoamingMode);
    }

    /**
     * Create VOICE step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param pServerConfiguration   configuration to know if slm voice is enabled or not
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return VOICE step configuration
     */
    @NonNull
    public final VoiceStepConfig createVoiceStep(@NonNull final Gps gps,
                                            @NonNull final Voicetest step,
                                            final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                            final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                            final @NonNull ServerConfiguration pServerConfiguration,
                                            final boolean isWifiModeEnabled,
                                            final @NonNull RoamingMode pRoamingMode) {

        VoiceStepConfig lVoiceStepConfig;

        // Without a voice block in the server configuration the step runs with GPS forced to
        // disabled (status 2) and the slm flag off, whatever the step GPS says.
        if (pServerConfiguration.getConfiguration().getVoice() == null) {

            // Do not use slm voice service
            lVoiceStepConfig = new VoiceStepConfig(step.isUseractivity(),
                    isWifiModeEnabled,
                    listenerTriggerConfigs,
                    stopperTriggerConfigs,
                    new GpsConfiguration(
                            2,
                            -1L,
                            -1,
                            -1,
                            -1,
                            false
                    ),
                    false,
                    "",
                    -1,
                    -1,
                    pRoamingMode);
        } else {
            // When the voice block is present, its slm voice params and status calculation are
            // dereferenced without null checks.
            int lRadioExtraTime = pServerConfiguration.getConfiguration().getVoice().getSlmVoice().getVoiceparams()
                    .getStatusCalculation().getRadioextratime();
            lVoiceStepConfig = new VoiceStepConfig(step.isUseractivity(),
                    isWifiModeEnabled,
                    listenerTriggerConfigs,
                    stopperTriggerConfigs,
                    buildStepGpsConfiguration(gps),
                    pServerConfiguration.getConfiguration().getVoice().getSlmVoice().isEnable(),
                    step.getPhonenumber(),
                    step.getTimeout(),
                    lRadioExtraTime,
                    pRoamingMode);
        }

        return lVoiceStepConfig;
    }

    /**
     * Create WEB step configuration
     *
     * @param gps                     current test gps configuration
     * @param step                    server configuration for current test
     * @param listenerTriggerConfigs  list of configuration for listener trigger step
     * @param stopperTriggerConfigs   list of configuration for stopper trigger step
     * @param isWifiModeEnabled       true if wifi mode allowed in application configuration
     * @param pRoamingMode            roaming configuration
     * @return WEB step configuration
     */
    @NonNull
    public final WebStepConfig createWebStep(@NonNull final Gps gps,
                                        @NonNull final Webtest step,
                                        final @NonNull List<StepTriggerConfig> listenerTriggerConfigs,
                                        final @NonNull List<StepFilterConfig> stopperTriggerConfigs,
                                        final boolean isWifiModeEnabled,
                                        final @NonNull RoamingMode pRoamingMode) {
        return new WebStepConfig(step.isUseractivity(),
                isWifiModeEnabled,
                listenerTriggerConfigs,
                stopperTriggerConfigs,
                buildStepGpsConfiguration(gps),
                step.getUrl(),
                step.getTimeout(),
                pRoamingMode);
    }

    /**
     * Copy cell info with another id
     * @param pSnap cell info to copy
     * @param pNewId id of the copy
     * @return new cellInfo
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    public CellSnapshot copyWithId(@NonNull CellSnapshot pSnap, int pNewId) {
        // Deep copy: new groups and new cells are built so the copy shares no group or cell list
        // with pSnap; only the id passed in differs.
        HashMap<Integer, CellGroup> lCellGroup = new HashMap<>();

        //Create group copy
        for (Map.Entry<Integer, CellGroup> lEntry : pSnap.getEntries().entrySet()) {

            //Build cell list copy
            ArrayList<CellInfo2> lCellList = new ArrayList<>();
            for (CellInfo2 lCell : lEntry.getValue().getCells()) {
                // Each cell is rebuilt from its getters, so any field not passed to this
                // constructor is not carried into the copy.
                lCellList.add(new CellInfo2(lCell.getCellId(), lCell.getPlmn(), lCell.isPrimary(), lCell.getLac(), lCell.getSignalLevel(), lCell.getOperator()));
            }

            //Build cell group copy
            CellGroup lCellGroupCopy = new CellGroup(lEntry.getValue().getId(), lEntry.getValue().getName(), lCellList);
            lCellGroup.put(lEntry.getKey(), lCellGroupCopy);
        }

        //Build complete cellInfo Snapshot
        return new CellSnapshot(pSnap.getId(), pSnap.getName(), pSnap.getDescription(), pSnap.getLevel(), pSnap.getRank(), pNewId, lCellGroup);
    }

    /**
     * Create step configuration for all steps of campaign
     *
     * @param pServerConfiguration     configuration with campaign identifier
     * @param pDeviceConfiguration     configuration of current device
     * @param pCurrentGps              configuration of current GPS
     * @param pSteps                   steps configurations of scenario
     * @param pStepListenerTriggersCfg list of listener trigger configurations
     * @param pStepStopperTriggersCfg  list of stopper trigger configurations
     * @param shouldBeRequestedForUser true if the user activity should be asked to run the test
     * @return a list of step configurations based on steps scripts
     */
    @NonNull
    public ArrayList<StepConfig> createStepConfigs(final ServerConfiguration pServerConfiguration,
            final @NonNull ConsentSettings pDeviceConfiguration,
            final @NonNull Gps pCurrentGps,
            final @NonNull ArrayList<Step> pSteps,
            final @NonNull List<StepTriggerConfig> pStepListenerTriggersCfg,
            final @NonNull List<StepFilterConfig> pStepStopperTriggersCfg,
            final boolean shouldBeRequestedForUser) {

        ArrayList<StepConfig> lStepConfig = new ArrayList<>();

        //Build step configuration for each steps of campaign
        for (Step lStep : pSteps) {
            // Any failure, including malformed urls, unknown step types and empty url lists,
            // drops that step after logging a warning; the result can be shorter than pSteps or empty.
            try {
                lStepConfig.add(createStepConfig(
                        pServerConfiguration,
                        pCurrentGps,
                        lStep,
                        pStepListenerTriggersCfg,
                        pStepStopperTriggersCfg,
                        shouldBeRequestedForUser,
                        pDeviceConfiguration.isWiFiModeEnabled(),
                        pServerConfiguration.getConfiguration().getDataCollect().getRoamingMode()));
            } catch (Exception e) {
                LogHelper.warnException("V3D-EQ-CONFIG", e, "Failed to build step configuration for " + lStep.getClass().getSimpleName());
            }
        }
        return lStepConfig;
    }

    @NonNull
    public final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> ftpDetailsByBearer(@NonNull List<Ftptesturl> urls) {
        HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> configMap = new HashMap<>();
        // Keyed by bearer: when two urls share a bearer the later one overwrites the earlier one.
        for (Ftptesturl testUrl : urls) {
            EQNetworkDetailedGeneration bearer = testUrl.getBearer();
            FtpStepDetailConfig details = new FtpStepDetailConfig(testUrl);
            configMap.put(bearer, details);
        }
        return configMap;
    }

    @NonNull
    public final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> httpDetailsByBearer(@NonNull List<Throughputtesturl> urls) {
        HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> configMap = new HashMap<>();
        // Keyed by bearer: when two urls share a bearer the later one overwrites the earlier one.
        for (Throughputtesturl testUrl : urls) {
            EQNetworkDetailedGeneration bearer = testUrl.getBearer();
            HttpStepDetailConfig details = new HttpStepDetailConfig(testUrl);
            configMap.put(bearer, details);
        }
        return configMap;
    }

    @NonNull
    public final HashMap<String, String> toParameterMap(@NonNull List<Parameter> parameters) {
        HashMap<String, String> parameterMap = new HashMap<>();
        // Duplicate keys keep the last value.
        for (Parameter parameter : parameters) {
            parameterMap.put(parameter.getKey(), parameter.getValue());
        }
        return parameterMap;
    }

    /**
     * The step GPS is resolved against the device status and server configuration given to the
     * constructor, not the configuration passed to createStepConfig.
     */
    public final GpsConfiguration buildStepGpsConfiguration(Gps pGps) {
        return buildGpsConfiguration(deviceStatus, serverConfiguration, pGps);
    }
}
