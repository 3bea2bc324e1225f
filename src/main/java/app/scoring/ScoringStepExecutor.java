/*
 * Runs one scoring step. executeTest builds a ScoringKpi, fills its start parts, and asks the
 * BestServerSelector for a server. On success, startScoring builds a ShooterConfig and a
 * ScoringSession, then starts a ShooterTest whose ResultListener fills the end parts. On failure,
 * retryPolicy turns the HTTP status into a skipped KPI, a cancelled KPI, or no KPI at all. Most
 * progress and finish events go through ScoringHandler messages on the step looper. scoringKpi,
 * requestConfig, shooterTest and scoringStartTime are shared between these stages, so executeTest
 * must run before startScoring, and startScoring must run before buildTracker.
 */
package app.scoring;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ScoringRawData;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import app.agent2.ManagerRegistry;
import app.net2.WeakHandler;
import host.ExecutorHost;
import scenariostep.StepListener;
import app.kernel.KpiBuilder;
import app.kpi2.RcaComputer;
import app.log.LogHelper;
import app.serializer.MScoreStepSerializer;
import anonymous.AnonymousConfig;
import kpi.provider.KpiProviderService;
import net.elrara.NetworkAddresses;
import net.evlalix.BestServerSelector;
import net.evlalix.SelectionConfig;
import selection.ServerSelectionListener;
import net.zennora.ScanCallback;
import net.zennora.WifiAccessPointScanner;
import network.filter.NetworkState;
import gateway.kpi.GatewayKpiBuilder;
import gateway2.RawGateway;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Step executor for a scoring test. It selects a server, runs a ShooterTest against it and
 * publishes the resulting ScoringKpi through scoringHandler, so every result reaches clients on the
 * step's looper.
 */
public class ScoringStepExecutor extends EQBaseStepExecutor implements StepListener {

    /**
     * Set once in the constructor, so every ShooterTest this executor creates receives the same
     * value, even if startScoring runs more than once.
     */
    public final long createdAt;

    /**
     * Null until executeTest creates it, or until buildKpi lazily creates one for a step that is
     * skipped or cancelled before execution; runStep checks for that null.
     */
    public ScoringKpi scoringKpi;

    /**
     * Stays null until startScoring reaches a non-empty session URL; runStep uses that null to
     * report whether there was a running test to abort.
     */
    public ShooterTest shooterTest;

    /**
     * Not final, but only assigned in the constructor; it receives the tracker file when a
     * finished test asks for its KPI to be kept.
     */
    public KpiPostProcessorEngine postProcessor;

    /**
     * Assigned in startScoring with the selected portal, and read later by buildTracker and by the
     * ResultProcessor and RcaComputer created alongside the test.
     */
    public ShooterConfig requestConfig;

    /**
     * Taken in executeTest; in onFinished, gateway data with an older timestamp is ignored, so a
     * gateway reading from before this step never reaches the KPI.
     */
    public long scoringStartTime;

    /**
     * Built on the same looper that is passed to the base class, so onRawData and the publish in
     * case 2 run on the step's looper instead of on the test or selector threads.
     */
    public final ScoringHandler scoringHandler;

    public final BestServerSelector shooterClient;

    /**
     * mapStatus turns a failed selection's HTTP status into an end id: 0 publishes a skipped KPI,
     * 2 publishes nothing, and any other value publishes a cancelled KPI.
     */
    public final StatusMapper retryPolicy;

    /**
     * Used only by buildKpi, to create the shooter part carrying the error text and event id of a
     * skipped or cancelled step.
     */
    public final KpiPartFactory shooterKpiFactory;

    /**
     * Holds the same configuration object that the constructor also hands to the base class; it is
     * passed on to each ShooterTest.
     */
    public final AnonymousConfig anonymousConfig;

    /**
     * startScanIfNeeded calls stopScan on it, and logNotOverridden calls startScan on it; both
     * depend on the step's shouldStartScan flag.
     */
    public final WifiAccessPointScanner scanController;

    /**
     * Passed to the ShooterTest, and also used in onFinished to turn fresh raw gateway data into
     * the KPI's gateway part.
     */
    public final GatewayKpiBuilder gatewayFetcher;

    /**
     * Carries two message codes onto the looper: code 1 holds progress in arg1, status in arg2 and
     * raw data in obj; code 2 holds a KPI in obj and a flag in arg1.
     */
    public static class ScoringHandler extends WeakHandler<ScoringStepExecutor>{

        public ScoringHandler(ScoringStepExecutor ref, Looper looper) {
            super(ref, looper);
        }

        @Override
        public void onMessage(ScoringStepExecutor ref, Message message) {
            // Codes other than 1 and 2 are dropped silently; the timestamp for publish is read
            // when the message is handled, not when it was sent.
            switch (message.what) {
                case 1:
                    ref.onRawData(message.arg1, message.arg2, (MScoreRawData) message.obj);
                    break;
                case 2:
                    EQKpiInterface eqKpiInterface = (EQKpiInterface) message.obj;
                    // The KPI may be null, because onFinished sends null when a test is cancelled
                    // or when its KPI is kept for post-processing.
                    ref.publish(eqKpiInterface, message.arg1 == 1, System.currentTimeMillis());
                    break;
                default:
                    break;
            }
        }

        /**
         * Encodes as code 1, so the values reach onRawData in the same order: progress, then
         * status, then raw data.
         */
        public void sendRawData(int nextProgress, int nextStatus, MScoreRawData rawData) {
            sendMessage(obtainMessage(1, nextProgress, nextStatus, rawData));
        }

        public void sendFinish(EQKpiInterface eqKpiInterface, boolean cancel) {
            // The boolean travels as 1 or 0 in arg1, and onMessage turns it back into a boolean by
            // comparing with 1; arg2 is filled with -1 and never read.
            sendMessage(obtainMessage(2, cancel ? 1 : 0, -1, eqKpiInterface));
        }
    }


    /**
     * @param context              Android context.
     * @param stepConfig           Scoring step configuration.
     * @param configuration        Engine {@link AnonymousConfig}.
     * @param scenarioListener     {@link ExecutorHost}
     * @param infosFactory         Accessor to {@link ManagerRegistry} data.
     * @param eventManager         Kpi provider service.
     * @param looper               A looper pre-allocated to the step executor.
     * @param client               An client thread based Server selector
     * @param retryPolicy          Policy for Server selection retries.
     * @param shooterKpiFactory    A building factory for {@link ShooterKpiPart}
     * @param scanController       A controller for Wifi Scanning
     * @param gatewayFetcher       Kpi Gateway raw data to parameters adapter.
     */
    public ScoringStepExecutor(Context context, ScoringStepConfig stepConfig, AnonymousConfig configuration, ExecutorHost scenarioListener, ManagerRegistry infosFactory, KpiProviderService eventManager, Looper looper, BestServerSelector client, StatusMapper retryPolicy, KpiPartFactory shooterKpiFactory, WifiAccessPointScanner scanController, KpiPostProcessorEngine postProcessor, GatewayKpiBuilder gatewayFetcher) {
        // The looper given here is reused for scoringHandler below, so the base class and the
        // handler share one thread.
        super(context, stepConfig, scenarioListener, infosFactory, eventManager, configuration, looper);
        // Creation time, passed to the test runner.
        this.createdAt = System.currentTimeMillis();
        this.scoringHandler = new ScoringHandler(this, looper);
        this.shooterClient = client;
        this.retryPolicy = retryPolicy;
        this.shooterKpiFactory = shooterKpiFactory;
        this.anonymousConfig = configuration;
        this.scanController = scanController;
        this.postProcessor = postProcessor;
        this.gatewayFetcher = gatewayFetcher;
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode mode, long testId, int testStep, String errorDescription) {
        LogHelper.verbose("V3D-EQ-HTTP-SSM", "Failed step : " + errorDescription);
        return buildKpi(mode, testId, testStep, errorDescription, 2);
    }

    @Override
    public boolean runStep(String errorDescription) {
        LogHelper.debug("V3D-EQ-SCENARIO", "stop");

        // The null check covers a stop that arrives before executeTest has built the KPI.
        if (scoringKpi != null && ((ScoringStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(scoringKpi.getGpsInfos());
            eventManager.stopKpiCollection(scoringKpi.getActivity());
        }

        if (shooterTest != null) {
            shooterTest.abort(errorDescription);
            return true;
        }

        return false;
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> result = new ArrayList<>();
        result.add(Resource.DATA);
        return result;
    }

    /**
     * Produces the final KPI for a step that ends without a test result. It reuses scoringKpi or
     * creates it, attaches a shooter part built from the configuration, the error text and the
     * event id, then fills the end parts. It returns the same instance each time, so a later call
     * overwrites the shooter part set by an earlier one. For example, createCancelledKpi passes
     * event id 5.
     */
    public final EQKpiBase buildKpi(EQServiceMode mode, long testId, int testStep, String errorDescription, int eventId) {
        if (scoringKpi == null) {
            scoringKpi = new ScoringKpi(mode);
            // Build Kpi
            long start = System.currentTimeMillis();
            // With no executeTest timestamp available, the start parts are stamped with the
            // current time.
            KpiBuilder.getInstance().fillFullStart(scoringKpi, start, testId, testStep, eventManager);
        }

        // The null first argument means no selected portal is given, unlike the call in
        // startScoring, which passes the portal chosen by the selector.
        ShooterConfig config = new ShooterConfigFactory()
                .createConfig(null,
                        ((ScoringStepConfig) stepConfig).getPortalUrl(),
                        ((ScoringStepConfig) stepConfig).getUrls(),
                        ((ScoringStepConfig) stepConfig).getMscoreModule(),
                        ((ScoringStepConfig) stepConfig).getService(),
                        ((ScoringStepConfig) stepConfig).getParameters());

        ShooterKpiPart shooterKpiPart = shooterKpiFactory.createKpiPart(config, errorDescription, eventId);

        scoringKpi.setShooterKpiPart(shooterKpiPart);

        KpiBuilder.getInstance().sendFullEndParts(scoringKpi, eventManager);

        // The bearer is read fresh from eventManager rather than from the KPI's start parts, so
        // the access point part follows the network at the moment the failure is reported.
        if (eventManager.fillKpi(new EQTechnologyKpiPart()).getTechnologyBearer().equals(EQNetworkType.WIFI)
                && ((ScoringStepConfig) stepConfig).shouldStartScan()) {
            WifiAccessPointsKpiPart wifiAccessPointsKpiPart = scoringKpi.getWifiAccessPointKpiPartEnd();
            eventManager.fillKpiDefault(wifiAccessPointsKpiPart,
                    ((ScoringStepConfig) stepConfig).getWifiChannels(),
                    ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                    ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                    ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                    ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
        }

        return scoringKpi;
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode mode, long testId, int testStep, String errorDescription) {
        LogHelper.verbose("V3D-EQ-HTTP-SSM", "Cancel step : " + errorDescription);
        return buildKpi(mode, testId, testStep, errorDescription, 5);
    }

    @Override
    public void executeTest(EQServiceMode mode, long testId, int testStep) {

        LogHelper.info("V3D-EQ-HTTP-SSM", "Start SCORING step (" + stepConfig + ")");

        onStepReady();

        // Build Kpi
        scoringKpi = new ScoringKpi(mode);

        scenarioFilter.register(scoringKpi);

        scoringStartTime = System.currentTimeMillis();

        // The selection config and the initial raw data below read the start parts of this KPI, so
        // they come after this call.
        KpiBuilder.getInstance().fillFullStart(scoringKpi, scoringStartTime, testId, testStep, eventManager);

        if (((ScoringStepConfig) stepConfig).shouldStartCPEScan()) {
            // Runs only when the step asks for a CPE scan; the selector is built with the value 3,
            // and its result is not kept here.
            new RetryGatewaySelector((ScoringStepConfig) stepConfig, 3).selectGateway(
                    eventManager
            );
        }

        SelectionConfig config = SelectionConfig.builder()
                .networkType(scoringKpi.getTechnologyStart().getTechnologyBearer())
                .cellId(scoringKpi.getRadioInfoStart().getProtoCid())
                .bssid(scoringKpi.getWifiInfoStart().getBssid())
                .dqaId(dataProvider.getAgentInfo().getDqaId())
                .campaignId(((ScoringStepConfig) stepConfig).getCampaignId())
                .build();

        // Status 50 is not 200, so reportRawData forwards this empty sample as it is, carrying
        // only the bearer's norm.
        this.reportRawData(0, 50, new ScoringRawData(0, 0, 0, 0, 0, scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0));

        shooterClient.startServerSelection(new ServerSelectionListener() {
                @Override
                public void onBestServerSelected(String url, long httpResponseAt) {
                    // startScoring is synchronized, so a success callback that overlaps another
                    // call waits for it to finish instead of interleaving.
                    ScoringStepExecutor.this.startScoring(mode, testId, testStep, url, httpResponseAt);
                }

                @Override
                public void onSelectionFailed(int httpStatus, String exception) {

                    // The failed HTTP status goes into the last field of the sample, so clients
                    // can see why selection failed.
                    ScoringRawData rawData = new ScoringRawData(0, 0, 0, 0, 0, scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, httpStatus);

                    startScanIfNeeded();

                    ScoringStepExecutor.this.reportRawData(0, 50, rawData);

                    int endId = retryPolicy.mapStatus(httpStatus);

                    // Example: if mapStatus returns 0, a skipped KPI with event id 2 is published;
                    // if it returns 2, nothing is published here; if it returns 7, a cancelled KPI
                    // with event id 5 is published.
                    if (endId == 0) {
                        // This publish is called directly, not through scoringHandler, so it runs
                        // on whatever thread delivers the selector callback.
                        publish(createSkippedKpi(mode, testId, testStep, exception), false, System.currentTimeMillis());
                    } else if (endId != 2) {
                        publish(createCancelledKpi(mode, testId, testStep, exception), false, System.currentTimeMillis());
                    }
                }
        }, config);
    }

    /**
     * When scanning is enabled it calls stopScan; every path that ends the test (selection
     * failure, no URL, cancelled or finished) calls it once.
     */
    private void startScanIfNeeded() {
        if (((ScoringStepConfig) stepConfig).shouldStartScan()) {
            scanController.stopScan();
        }
    }

    /**
     * Snapshots the current scoringKpi as a protocol buffer and pairs it with an
     * MScoreConfiguration built from the result and the step. The retry, timeout and max retries
     * values are fixed at 0, 10000 and 5. The serialized requestConfig comes from startScoring, so
     * this must be called after it, and after the end parts are filled, because the snapshot is
     * taken at call time.
     */
    public final PostProcessingTracker buildTracker(ShooterEvviLin result) {
        return new PostProcessingTracker.PostProcessingTrackerBuilder(
        ).setKpi(new ScoringKpiPojoAdapter().generateProtocolBufferFromKpi(scoringKpi))
         .setMscoreConfiguration(new MScoreConfiguration.Builder()
                 .setSamples(new StringValue.Builder().value(result.getSamples()).build())
                 .setMscoreStepConfig(new StringValue.Builder().value(new MScoreStepSerializer().serialize(requestConfig)).build())
                 .setRetry(0)
                 .setUrl(result.getUrl())
                 .setTimeout(10000)
                 .setMaxRetries(5)
                 .setGpsEnabled(new BoolValue.Builder().value(((ScoringStepConfig) stepConfig).getGps().isEnabled()).build())
                 .build())
         .build();
    }


    /**
     * Send a raw data to clients, through this Step Executor looper.
     * @param progressPercent           A percentage of progression.
     * @param progressStatus            A status code for rendering status to user.
     * @param test                      A {@link ScoringRawData} raw instance.
     */
    public final void reportRawData(int progressPercent, int progressStatus, MScoreRawData test) {

        ScoringRawData rawData;

        // A status of 200 discards the caller's sample and sends an empty one built from the start
        // bearer. Any other status requires test to be a ScoringRawData, or the cast fails. For
        // example, status 50 from executeTest is passed through unchanged.
        if (progressStatus == 200) {
            rawData = new ScoringRawData(0, 0, 0, 0, 0, scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0);
        } else {
            rawData =(ScoringRawData) test;
        }

        // Posting through the handler moves delivery to onRawData onto the step's looper, whatever
        // thread reported the progress.
        scoringHandler.sendRawData(progressPercent, progressStatus, rawData);
    }

    /**
     * Runs after a server is chosen. It restamps the start parts, builds requestConfig and a
     * ScoringSession, and then either publishes a cancelled KPI when the session has no URL, or
     * starts the collections and a ShooterTest. Being synchronized, overlapping calls run one
     * after another.
     */
    public final synchronized void startScoring(EQServiceMode mode, long testId, int testStep, String portal, long httpResponseAt) {
        final long processingStart = System.currentTimeMillis();

        // Update start part
        KpiBuilder.getInstance().fillFullStart(scoringKpi, processingStart, testId, testStep, eventManager);

        // Fill Wifi info if we use wifi connection
        if (scoringKpi.getTechnologyStart().getTechnologyBearer().equals(EQNetworkType.WIFI)
                && ((ScoringStepConfig) stepConfig).shouldStartScan()) {
                // Here the KPI's start bearer decides the WiFi check, unlike buildKpi, which
                // queries the current bearer.
                eventManager.fillKpiDefault(scoringKpi.getWifiAccessPointKpiPart(),
                        ((ScoringStepConfig) stepConfig).getWifiChannels(),
                        ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                        ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                        ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                        ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
        }

        requestConfig = new ShooterConfigFactory()
                .createConfig(
                        portal,
                        ((ScoringStepConfig) stepConfig).getPortalUrl(),
                        ((ScoringStepConfig) stepConfig).getUrls(),
                        ((ScoringStepConfig) stepConfig).getMscoreModule(),
                        ((ScoringStepConfig) stepConfig).getService(),
                        ((ScoringStepConfig) stepConfig).getParameters());

        ScoringSession session = new ScoringSession(dataProvider.getAgentInfo().getDqaId(),
                ((ScoringStepConfig) stepConfig).getCampaignId(),
                requestConfig,
                scoringKpi.getTechnologyStart().getTechnologyBearer(),
                scoringKpi.getRadioInfoStart().getProtoCid(),
                scoringKpi.getWifiInfoStart().getProtoBssid());

        String url = session.getUrl();

        // A null or empty session URL ends the step at once: scanning is stopped, and buildKpi
        // attaches event id 5 to the existing KPI, stamped with processingStart.
        if (url == null || url.isEmpty()) {
            startScanIfNeeded();
            publish(createCancelledKpi(mode, testId, testStep, "NO URL DEFINED"),  false, processingStart);
        } else {

            // Status 100 is not 200, so this sample is forwarded with the chosen portal included.
            reportRawData(0, 100, new ScoringRawData(0, 0, 0, 0, 0, scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(), portal, 0));

            // Network info collection started here is stopped in both the cancelled and the
            // finished branch of onFinished.
            eventManager.startKpiCollection(scoringKpi.getNetworkInfos());
            if (((ScoringStepConfig) stepConfig).getGps().isEnabled()) {

                // SSM mode uses the startKpi and cancelKpi pair, while other modes use
                // startKpiCollection and stopKpiCollection; sendGpsInfos mirrors this choice
                // through the KPI's own mode.
                if (mode == EQServiceMode.SSM) {
                    startKpi(scoringKpi);
                } else {
                    eventManager.startKpiCollection(scoringKpi.getGpsInfos());
                    eventManager.startKpiCollection(scoringKpi.getActivity());
                }
            }

            shooterTest = new ShooterTest(getContext(), requestConfig, session, ((ScoringStepConfig) stepConfig).getGps().isEnabled(),
                    anonymousConfig,
                    eventManager,
                    gatewayFetcher,
                    createdAt,
                    looper,
                    mode,
                    new ResultListener() {

                        // Undoes the GPS start made above; the mode comes from scoringKpi, which
                        // was created with the mode passed to executeTest.
                        private void sendGpsInfos() {
                            if (((ScoringStepConfig) stepConfig).getGps().isEnabled()) {
                                if (scoringKpi.getMode() == EQServiceMode.SSM) {
                                    cancelKpi(scoringKpi);
                                } else {
                                    eventManager.stopKpiCollection(scoringKpi.getGpsInfos());
                                    eventManager.stopKpiCollection(scoringKpi.getActivity());
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progressPercent, int progressStatus, MScoreRawData eqRawData) {
                            reportRawData(progressPercent, progressStatus, eqRawData);
                        }

                        @Override
                        public void onFinished(ShooterEvviLin result, boolean cancelled) {
                            // Wrapped as a Runnable so the same GPS stop logic runs from both the
                            // cancelled branch and the kept branch.
                            Runnable sendGPS = this::sendGpsInfos;

                            if (cancelled) {
                                sendGPS.run();
                                eventManager.stopKpiCollection(scoringKpi.getNetworkInfos());
                                startScanIfNeeded();
                                // Sending null means onMessage publishes no KPI for a cancelled
                                // test.
                                scoringHandler.sendFinish(null, false);
                            } else {
                                    // The test's own part replaces any shooter part set earlier,
                                    // for example by buildKpi.
                                    ShooterKpiPart shooterKpiPart = result.getKpiPart();

                                scoringKpi.setShooterKpiPart(shooterKpiPart);
                                // Service access is only set when the selector reported a response
                                // time and the run did not end with id 2. It is the duration that
                                // the server selection reported.
                                if (httpResponseAt > 0 && shooterKpiPart.getEndId() != 2) {
                                    scoringKpi.getShooterKpiPart().setServiceAccess(httpResponseAt);
                                }

                                // Filled before the public address fields are set below, so those
                                // later values are not overwritten by this fill.
                                eventManager.fillKpi(scoringKpi.getIpAddressKpiPart());

                                if (((ScoringStepConfig) stepConfig).shouldStartCPEScan()) {
                                    RawGateway rawGateway = eventManager.fetchGatewayData(((ScoringStepConfig) stepConfig).getGatewayDataFetcherConfigurations());
                                    EQWiFiKpiPart wiFiKpiPart = new EQWiFiKpiPart();
                                    eventManager.fillKpi(wiFiKpiPart);
                                    // Gateway data is used only if it exists and is at least as
                                    // new as the step start. For example, with scoringStartTime
                                    // 1000, a reading stamped 900 is ignored, while one stamped
                                    // 1000 is used.
                                    if (rawGateway != null && rawGateway.getTimestamp() >= scoringStartTime) {

                                        scoringKpi.setGatewayKpiPart(gatewayFetcher.buildKpi(rawGateway, NetworkAddresses.formatAddress(wiFiKpiPart.getPrivateIp())));
                                    }
                                }

                                // Network collection is stopped before the end parts are built, so
                                // they reflect the network state at test end.
                                eventManager.stopKpiCollection(scoringKpi.getNetworkInfos());

                                // Build KPIs

                                KpiBuilder.getInstance().sendFullEndParts(scoringKpi, eventManager);

                                // The end bearer decides here whether the end access point part is
                                // filled with the step's channels and thresholds.
                                if (scoringKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI)
                                        && ((ScoringStepConfig) stepConfig).shouldStartScan()) {
                                    eventManager.fillKpiDefault(scoringKpi.getWifiAccessPointKpiPartEnd(),
                                            ((ScoringStepConfig) stepConfig).getWifiChannels(),
                                            ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                                            ((ScoringStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                                            ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                                            ((ScoringStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
                                }

                                // Prefixing the scheme lets URL parse a host:port string and
                                // extract the host. If parsing fails or the host cannot be
                                // resolved, the public IP, its protocol and the provider fields
                                // all stay unset.
                                try {
                                    URL realUrl = new URL("http://" + shooterKpiPart.getProtoIpPortSource());

                                    InetAddress publicAddress;
                                    publicAddress = InetAddress.getByName(realUrl.getHost());

                                    // The stored address is the host string from the source field;
                                    // only the protocol is derived from the resolved InetAddress.
                                    scoringKpi.getIpAddressKpiPart().setPublicIpAddress(realUrl.getHost());
                                    scoringKpi.getIpAddressKpiPart().setProtocolPublicIpAddress(NetworkAddresses.protocolOf(publicAddress));
                                    scoringKpi.getWifiInfoEnd().setInternetServiceProvider(shooterKpiPart.getProtoGeoIpAs());
                                } catch (UnknownHostException ex) {
                                    // Public address info stays unset
                                } catch (MalformedURLException ex) {
                                    // Public address info stays unset
                                }

                                startScanIfNeeded();

                                // A kept KPI is stamped with eventType, snapshotted into a tracker
                                // file named after the service plus the current millis, and handed
                                // to postProcessor. The handler then gets null, so nothing is
                                // published directly.
                                if (result.shouldKeepKpi()) {
                                    scoringKpi.setEventId(eventType);
                                    // Built only after the end parts and public address are
                                    // filled, since buildTracker serializes scoringKpi as it is at
                                    // this point.
                                    PostProcessingTracker tracker =
                                            buildTracker(result);
                                    KpiPostProcessingTrackerFile trackerFile =
                                            new KpiPostProcessingTrackerFile(
                                                    new KpiPostProcessingFileUtils(getContext())
                                                            .getPostProcessingFileForName(scoringKpi.getServiceName() + "_" + System.currentTimeMillis()),
                                                    tracker);

                                    postProcessor.saveFollowUp(trackerFile);

                                    sendGPS.run();

                                    scoringHandler.sendFinish(null, false);
                                } else {
                                    // The GPS enabled flag is what reaches publish as its boolean
                                    // argument through sendFinish.
                                    scoringHandler.sendFinish(scoringKpi, ((ScoringStepConfig) stepConfig).getGps().isEnabled());
                                }


                            }
                        }
                    },
                    ((ScoringStepConfig) stepConfig).getWifiChannels(),
                    ((ScoringStepConfig) stepConfig).shouldStartScan(),
                    new ResultProcessor(new RcaComputer(requestConfig), requestConfig),
                    ((ScoringStepConfig) stepConfig).getGatewayDataFetcherConfigurations());
            if (mode == EQServiceMode.OCM) {
                // In OCM mode this only logs a constant false; no latency test is started here.
                LogHelper.debug("V3D-EQ-SCENARIO", "Run latency test on SCORING :" + false);
            }
            // Started last, after the listener, the collections and requestConfig are all in
            // place.
            shooterTest.start();
        }
    }

    @Override
    public void logNotOverridden(NetworkState networkState, ScanCallback scanCallback) {
        if (networkState.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            EQNetworkType networkType = eventManager.fillKpi(new EQTechnologyKpiPart()).getTechnologyBearer();
            if (networkType == EQNetworkType.WIFI
                    && ((ScoringStepConfig) stepConfig).shouldStartScan()) {
                scanController.startScan(scanCallback);
            } else {
                // The failure text includes the bearer label and the config flag, so the callback
                // can tell which of the two conditions failed.
                String message = "Won't launch scan, techno bearer = " + networkType.getLabel() + ", config enabled = " + ((ScoringStepConfig) stepConfig).shouldStartScan();
                scanCallback.onScanFailed(message);
            }
        } else {
            scanCallback.onScanFailed("Not connected to WiFi");
        }
    }

    /**
     * @return Timeout in milliseconds.
     */
    @Override
    public int getTimeout() {
        // The value comes straight from the step configuration and is already in milliseconds.
        return ((ScoringStepConfig) stepConfig).getTimeoutInMilliseconds();
    }
}
