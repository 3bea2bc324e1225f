/*
 * Runs one shooter scoring step and turns its outcome into a ShooterKpi that is published on the
 * step looper. executeTest opens the kpi and asks the server selector for a server. A failed
 * selection publishes a cancelled or skipped kpi right away. A selected server leads to
 * finishStep, which builds the request and session and starts a ShooterTest whose listener fills
 * the end parts. It then either saves a post processing follow-up or posts the kpi to StepHandler,
 * which calls publish. The kpi, request, runner and startTime fields are shared across these
 * callbacks, so finishStep must run after executeTest has created the kpi.
 */
package app.scoring;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterRawData;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import app.kernel.KpiBuilder;

import anonymous.AnonymousConfig;

import app.serializer.MScoreStepSerializer;

import host.ExecutorHost;
import scenariostep.StepListener;

import network.filter.DefaultFilterChainFactory;
import network.filter.FilterChain;
import network.filter.FilterResult;
import network.filter.NetworkState;
import network.filter.NetworkStateCollector;

import app.doctor.policy.NetworkRankPolicy;
import network.filter.StepResultFactory;

import app.kpi2.RcaComputer;

import gateway2.RawGateway;

import app.datasaver.DataSaverMonitor;

import kpi.provider.KpiProviderService;

import app.agent2.ManagerRegistry;

import net.evlalix.BestServerSelector;
import net.evlalix.SelectionConfig;

import net.elrara.NetworkAddresses;

import net.zennora.ScanCallback;
import net.zennora.WifiAccessPointScanner;

import selection.ServerSelectionListener;

import app.net2.WeakHandler;

import app.log.LogHelper;

import gateway.kpi.GatewayKpiBuilder;

/**
 * Handle shooter test
 */
public final class ShooterStepExecutor extends EQBaseStepExecutor implements StepListener {

    private static final String TAG = "V3D-EQ-HTTP-SSM";

    /**
     * Factory creating the shooter kpi part of a failed or cancelled step
     */
    public final KpiPartFactory kpiPartFactory;

    /**
     * Selects the server before the test is run
     */
    public final BestServerSelector requester;

    /**
     * Maps a server selection error code: non zero cancels the step, zero fails it
     */
    public final StatusMapper retryPolicy;

    /**
     * Handler for kpi or progression deliveries
     */
    public final StepHandler stepHandler;

    /**
     * Scanner for wifi access points
     */
    public final WifiAccessPointScanner scanner;

    /**
     * Shooter step processor that is currently running
     */
    public ShooterTest runner;

    /**
     * Handed to the base executor and to each ShooterTest built in finishStep.
     */
    public final AnonymousConfig anonymousConfig;

    /**
     * Engine receiving the post processing follow ups
     */
    public KpiPostProcessorEngine postProcessor;

    /**
     * Builds the gateway kpi part from CPE data
     */
    public final GatewayKpiBuilder gatewayKpiBuilder;

    /**
     * Creation time of this executor
     */
    public final long createdAt;

    /**
     * Set only by finishStep from the selected server url; buildTracker serializes it, so a
     * tracker built before finishStep would see null.
     */
    public ShooterConfig request;
    /**
     * Created by executeTest; buildKpi creates one lazily only when a skip or cancel happens
     * before any execution.
     */
    public ShooterKpi kpi;
    /**
     * Wall clock time at which executeTest opened the kpi; gateway data stamped earlier than this
     * is ignored when the test ends.
     */
    public long startTime;

    /**
     * Collaborators are taken as given; only the creation time and the step handler are made here,
     * and the handler is bound to the same looper as the base executor.
     */
    public ShooterStepExecutor(Context context,
                               @NonNull ShooterStepConfig stepConfig,
                               @NonNull AnonymousConfig anonymousConfig,
                               @NonNull ExecutorHost scenarioListener,
                               @NonNull ManagerRegistry managers,
                               @NonNull KpiProviderService eventsManager,
                               @NonNull Looper looper,
                               BestServerSelector requester,
                               StatusMapper retryPolicy,
                               KpiPartFactory kpiPartFactory,
                               WifiAccessPointScanner scanner,
                               @Nullable KpiPostProcessorEngine postProcessor,
                               @NonNull GatewayKpiBuilder gatewayKpiBuilder) {
        super(context, stepConfig, scenarioListener, managers, eventsManager, anonymousConfig, looper);
        // Creation time, passed to the test runner.
        this.createdAt = System.currentTimeMillis();
        // Every raw data and kpi delivery is routed through this handler, so publish and onRawData
        // run on this looper's thread whatever thread the selector or test calls back on.
        this.stepHandler = new StepHandler(this, looper);

        this.requester = requester;
        this.retryPolicy = retryPolicy;
        this.kpiPartFactory = kpiPartFactory;
        this.anonymousConfig = anonymousConfig;
        this.scanner = scanner;
        this.postProcessor = postProcessor;
        this.gatewayKpiBuilder = gatewayKpiBuilder;
    }

    /**
     * Called on the selection failure, missing url and test end paths, and acts only when the step
     * config enables scanning.
     */
    private void startScan() {
        if (((ShooterStepConfig) stepConfig).shouldStartScan()) {
            scanner.stopScan();
        }
    }

    /**
     * Build scenario result showing that test has failed
     *
     * @param serviceMode      to define if we are in SSM or OCM
     * @param scenarioExecTime the scenario start time
     * @param occurrenceNumber define which occurrence of step execution is done within the current scenario
     * @param cause            description explaining the reason of bypassing the test
     * @return new shooter kpi based on the request that has not been sent
     */
    @Override
    public EQKpiBase createSkippedKpi(@NonNull EQServiceMode serviceMode,
                                      long scenarioExecTime,
                                      int occurrenceNumber,
                                      @Nullable String cause) {

        // The skipped kpi carries end id 2; publish may still rewrite it to 5 after checking the
        // network state.
        LogHelper.verbose(TAG, "Failed step : " + cause);
        return buildKpi(serviceMode, scenarioExecTime, occurrenceNumber, cause, 2);
    }

    /**
     * Shared by the skipped and cancelled paths and returns the same kpi field it fills. When
     * executeTest already opened the kpi, its start parts are kept and only the shooter and end
     * parts are replaced.
     */
    public final EQKpiBase buildKpi(EQServiceMode serviceMode, long scenarioExecTime, int occurrenceNumber,
                               @Nullable String cause, int endId) {
        if(kpi == null) {
            kpi = new ShooterKpi(serviceMode);
            KpiBuilder.getInstance()
                .fillFullStart(
                    kpi,
                    System.currentTimeMillis(), // Set creation time here.
                    scenarioExecTime,
                    occurrenceNumber,
                    eventManager);
        }

        // The request is rebuilt with a null server url because no server was selected; it is
        // local and does not touch the request field.
        ShooterConfigFactory factory = new ShooterConfigFactory();
        ShooterConfig request = factory
            .createConfig(
                null,
                ((ShooterStepConfig) stepConfig).getPortalUrl(),
                ((ShooterStepConfig) stepConfig).getUrls(),
                ((ShooterStepConfig) stepConfig).getMscoreModule(),
                ((ShooterStepConfig) stepConfig).getService(),
                ((ShooterStepConfig) stepConfig).getParameters());

        // The factory receives the cause and end id, so the part records why and how the step
        // ended without a test having run.
        kpi.setShooterKpiPart(kpiPartFactory.createKpiPart(request, cause, endId));
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);

        // Access point defaults are added only when the end bearer is WiFi and scanning is enabled
        // in the config, the same rule the test end path uses.
        if (kpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterStepConfig) stepConfig).shouldStartScan()) {
            WifiAccessPointsKpiPart wifiAccessPointKpiPart = kpi.getWifiAccessPointKpiPartEnd();
            eventManager.fillKpiDefault(wifiAccessPointKpiPart,
                ((ShooterStepConfig) stepConfig).getWifiChannels(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
        }

        return kpi;
    }

    /**
     * Same as the skipped path but with end id 5.
     */
    @Override
    public EQKpiBase createCancelledKpi(@NonNull EQServiceMode serviceMode,
                                        long scenarioExecTime,
                                        int occurrenceNumber,
                                        String cause) {
        LogHelper.verbose(TAG, "Cancel step : " + cause);
        return buildKpi(serviceMode, scenarioExecTime, occurrenceNumber, cause, 5);
    }

    /**
     * The step declares data as its only required resource.
     */
    @Override
    @NonNull
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> resources = new ArrayList<>();
        resources.add(Resource.DATA);
        return resources;
    }

    /**
     * Read from the step config in milliseconds on each call.
     */
    @Override
    public int getTimeout() {
        return ((ShooterStepConfig) stepConfig).getTimeoutInMilliseconds();
    }

    /**
     * Build the tracker that hold adapted elements required by postprocessing test
     *
     * @param result information to adapt properly
     * @return the tracker that hold kpi and configuration
     */
    public final @NonNull PostProcessingTracker buildTracker(@NonNull ShooterEvviLin result) {
        // Packs the current kpi, the serialized request and the test samples and url into a
        // tracker. The retry count starts at 0 with at most 5 retries, and the GPS flag comes from
        // the step config.
        ShooterKpiPojoAdapter shooterKpiPojoAdapter = new ShooterKpiPojoAdapter();
        return new PostProcessingTracker.PostProcessingTrackerBuilder()
            .setKpi(shooterKpiPojoAdapter.generateProtocolBufferFromKpi(kpi))
            .setMscoreConfiguration(new MScoreConfiguration.Builder()
                .setSamples(new StringValue.Builder()
                    .value(result.getSamples())
                    .build())
                .setMscoreStepConfig(new StringValue.Builder()
                    .value(new MScoreStepSerializer().serialize(request))
                    .build())
                .setRetry(0)
                .setUrl(result.getUrl())
                .setTimeout(10000)
                .setMaxRetries(5)
                .setGpsEnabled(new BoolValue.Builder()
                    .value(((ShooterStepConfig) stepConfig).getGps().isEnabled())
                    .build())
                .setTimeout(10000)
                .build())
            .build();
    }

    /**
     * Stops GPS and activity collection when a kpi exists and GPS is on, then aborts the running
     * test with the reason. It returns true only if a test had been started, so a stop before
     * finishStep returns false.
     */
    @Override
    public boolean runStep(String reason) {
        LogHelper.debug("V3D-EQ-SCENARIO", "stop");

        if (kpi != null && ((ShooterStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(kpi.getGpsInfos());
            eventManager.stopKpiCollection(kpi.getActivity());
        }
        if (runner != null) {
            runner.abort(reason);
            return true;
        }
        return false;
    }

    /**
     * Every progress report goes through here before reaching the handler. Phase 100 is used for
     * selection outcomes and phase 50 before selection starts.
     */
    public final void recordRawData(int done, int phase, MScoreRawData rawData) {
        ShooterRawData processedData = (ShooterRawData) rawData;
        // Phase 200 data is replaced by a zeroed record carrying only the start bearer norm, so
        // the incoming raw data is dropped for that phase.
        if(phase == 200) {
            processedData = new ShooterRawData(0, 0, 0, 0, 0, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0);
        }
        stepHandler.postRawData(done, phase, processedData);
    }

    /**
     * Performing throughput run shooter step
     * <p>
     * Do a fill full start and execute nominal run
     */
    @Override
    public void executeTest(@NonNull final EQServiceMode mode, final long time, final int occurrence) {
        LogHelper.info(TAG, "Start " + "SHOOTER" + " step (" + this.stepConfig + ")");
        // Signals readiness to the base executor before any kpi work begins.
        onStepReady();

        // A fresh kpi replaces any earlier one, so the lazy creation in buildKpi does not apply
        // once execution has started.
        kpi = new ShooterKpi(mode);
        // The kpi is registered with the scenario filter before its start parts are filled.
        scenarioFilter.register(kpi);
        startTime = System.currentTimeMillis();
        KpiBuilder.getInstance().fillFullStart(kpi, startTime, time, occurrence, eventManager);

        // CPE gateway selection runs only when the config asks for a CPE scan, and completes
        // before server selection is requested.
        if (((ShooterStepConfig) stepConfig).shouldStartCPEScan()) {
            RetryGatewaySelector gatewaySelector = new RetryGatewaySelector((ShooterStepConfig) stepConfig, 3);
            gatewaySelector.selectGateway(eventManager);
        }

        // Server selection is keyed on the start snapshot: bearer, cell id, BSSID, the agent DQA
        // id and the campaign id.
        SelectionConfig selectionConfig = SelectionConfig.builder()
            .technologyBearer(kpi.getTechnologyStart().getTechnologyBearer())
            .cellId(kpi.getRadioInfoStart().getProtoCid())
            .bssid(kpi.getWifiInfoStart().getBssid())
            .dqaId(dataProvider.getAgentInfo().getDqaId())
            .campaignId(((ShooterStepConfig) stepConfig).getCampaignId())
            .build();

        // Reports phase 50 with no url and error 0 before selection starts.
        recordRawData(0, 50, new ShooterRawData(0, 0, 0, 0, 0, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0));
        requester.startServerSelection(new ServerSelectionListener() {
            @Override public void onSelectionFailed(int errorCode, String description) {
                // On failure the selector's error code is stored in the last raw data field, and
                // the url is left null.
                MScoreRawData mscoreRawData = new ShooterRawData(0, 0, 0, 0, 0, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, errorCode);
                startScan();
                recordRawData(0, 100, mscoreRawData);
                // The mapped value chooses the kpi: any non zero value publishes a cancelled kpi
                // with end id 5, and zero publishes a skipped kpi with end id 2; both use the
                // selector's description as the cause.
                int reason = retryPolicy.mapStatus(errorCode);
                if (reason != 0) {
                    publish(createCancelledKpi(mode, time, occurrence, description), false, System.currentTimeMillis());
                } else {
                    publish(createSkippedKpi(mode, time, occurrence, description), false, System.currentTimeMillis());
                }
            }

            // The selector's elapsed time becomes the service access value for the test.
            @Override public void onBestServerSelected(String url, long elapsed) {
                finishStep(mode, time, occurrence, url, elapsed);
            }
        }, selectionConfig);
    }

    /**
     * Treat the url for the selected stepConfig
     *
     * @param serviceMode      to define if we are in SSM or OCM
     * @param scenarioExecTime absolute scenario execution time
     * @param occurrenceNumber occurrence number of the same step in the scenario
     * @param url              url for this shooter
     * @param serviceAccess    the service access time
     */
    public final synchronized void finishStep(@NonNull final EQServiceMode serviceMode,
                                         final long scenarioExecTime,
                                         final int occurrenceNumber,
                                         final String url,
                                         final long serviceAccess) {
        // The start parts are filled a second time, now stamped with the time at which selection
        // ended.
        KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), scenarioExecTime, occurrenceNumber, eventManager);

        if (kpi.getTechnologyStart().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterStepConfig) stepConfig).shouldStartScan()) {
            eventManager.fillKpiDefault(kpi.getWifiAccessPointKpiPart(),
                ((ShooterStepConfig) stepConfig).getWifiChannels(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
        }

        ShooterConfigFactory factory = new ShooterConfigFactory();

        // Kept in the field so the test end path and buildTracker use the same configuration.
        request = factory
            .createConfig(
                url,
                ((ShooterStepConfig) stepConfig).getPortalUrl(),
                ((ShooterStepConfig) stepConfig).getUrls(),
                ((ShooterStepConfig) stepConfig).getMscoreModule(),
                ((ShooterStepConfig) stepConfig).getService(),
                ((ShooterStepConfig) stepConfig).getParameters());

        // The session is keyed on the same start snapshot used for selection, but with the
        // protobuf BSSID form.
        ScoringSession session = new ScoringSession(
            dataProvider.getAgentInfo().getDqaId(),
            ((ShooterStepConfig) stepConfig).getCampaignId(),
            request,
            kpi.getTechnologyStart().getTechnologyBearer(),
            kpi.getRadioInfoStart().getProtoCid(),
            kpi.getWifiInfoStart().getProtoBssid());

        String sessionUrl = session.getUrl();
        // A null or empty session url ends the step at once with a cancelled kpi and no test is
        // started.
        if (sessionUrl == null || sessionUrl.isEmpty()) {
            startScan();
            publish(createCancelledKpi(serviceMode, scenarioExecTime, occurrenceNumber, "NO URL DEFINED"), false, System.currentTimeMillis());
            return;
        }

        // Reports phase 100 with the selected url and error 0.
        recordRawData(0, 100, new ShooterRawData(0, 0, 0, 0, 0, kpi.getTechnologyStart().getTechnologyBearer().getNorm(), url, 0));
        // Update KPI: current network state
        eventManager.startKpiCollection(kpi.getNetworkInfos());
        // With GPS on, SSM hands the kpi to startKpi while other modes start GPS and activity
        // collection directly; sendGpsInfos ends these the same way.
        if (((ShooterStepConfig) stepConfig).getGps().isEnabled()) {
            if (serviceMode == EQServiceMode.SSM) {
                startKpi(kpi);
            } else {
                eventManager.startKpiCollection(kpi.getGpsInfos());
                eventManager.startKpiCollection(kpi.getActivity());
            }
        }

        // The test receives the session, the creation time, the looper and the CPE fetcher
        // configs. The listener below carries its results back into this executor.
        runner =
            new ShooterTest(getContext(),
                request,
                session,
                ((ShooterStepConfig) stepConfig).getGps().isEnabled(),
                anonymousConfig,
                eventManager,
                gatewayKpiBuilder,
                createdAt,
                looper,
                serviceMode,
                new ResultListener() {

                    // Closes what finishStep opened for GPS: processKpi in SSM, otherwise stopping
                    // GPS and activity collection.
                    private void sendGpsInfos() {
                        if (((ShooterStepConfig) stepConfig).getGps().isEnabled()) {
                            if (kpi.getMode() == EQServiceMode.SSM) {
                                processKpi(kpi);
                            } else {
                                eventManager.stopKpiCollection(kpi.getGpsInfos());
                                eventManager.stopKpiCollection(kpi.getActivity());
                            }
                        }
                    }

                    // When success is true, collections are stopped and only a null kpi is posted,
                    // so the kpi itself is not published from this path.
                    @Override public void onFinished(ShooterEvviLin result, boolean success) {
                        Runnable stopCollectionKpi = () -> {
                            sendGpsInfos();
                        };
                        if (success) {
                            stopCollectionKpi.run();
                            eventManager.stopKpiCollection(kpi.getNetworkInfos());
                            stepHandler.postKpi(null, false);
                            return;
                        }

                        // In the other case the test's shooter part replaces any earlier one and
                        // the kpi end parts are completed.
                        ShooterKpiPart kpiPart = result.getKpiPart();
                        kpi.setShooterKpiPart(kpiPart);
                        // The service access time is stored only when selection reported a
                        // positive value and the test did not end with id 2. It is the elapsed
                        // duration reported by the server selection.
                        if (serviceAccess > 0 && kpiPart.getEndId() != 2) {
                            kpi.getShooterKpiPart().setServiceAccess(serviceAccess);
                        }

                        // The IP address part is filled here and its public address may be
                        // overwritten below.
                        eventManager.fillKpi(kpi.getIpAddressKpiPart());
                        // Gateway data counts only if it is not older than startTime; for example,
                        // data stamped one second before executeTest is dropped and no gateway
                        // part is set.
                        if(((ShooterStepConfig) stepConfig).shouldStartCPEScan()) {
                            RawGateway rawGateway = eventManager.fetchGatewayData(((ShooterStepConfig) stepConfig).getGatewayDataFetcherConfigurations());
                            EQWiFiKpiPart eqWiFiKpiPart = new EQWiFiKpiPart();
                            eventManager.fillKpi(eqWiFiKpiPart);
                            if (rawGateway != null && rawGateway.getTimestamp() >= startTime) {
                                kpi.setGatewayKpiPart(gatewayKpiBuilder.buildKpi(rawGateway, NetworkAddresses.formatAddress(eqWiFiKpiPart.getPrivateIp())));
                            }
                        }

                        // Network info collection, started in finishStep, is stopped before the
                        // end parts are sent.
                        eventManager.stopKpiCollection(kpi.getNetworkInfos());

                        KpiBuilder.getInstance()
                            .sendFullEndParts(kpi, eventManager);

                        // Same access point default rule as buildKpi, applied to the end part.
                        if (kpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((ShooterStepConfig) stepConfig).shouldStartScan()) {
                            eventManager.fillKpiDefault(kpi.getWifiAccessPointKpiPartEnd(),
                                ((ShooterStepConfig) stepConfig).getWifiChannels(),
                                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI24GHzThreshold(),
                                ((ShooterStepConfig) stepConfig).getCarrierInterferenceRSSI5GHzThreshold(),
                                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR24GHzThreshold(),
                                ((ShooterStepConfig) stepConfig).getCarrierInterferenceSINR5GHzThreshold());
                        }
                        try {
                            URL remoteAddress = new URL("http://" + result.getKpiPart().getProtoIpPortSource());
                            InetAddress inetAddress = InetAddress.getByName(remoteAddress.getHost());

                            kpi.getIpAddressKpiPart().setPublicIpAddress(remoteAddress.getHost());
                            kpi.getIpAddressKpiPart().setProtocolPublicIpAddress(NetworkAddresses.protocolOf(inetAddress));

                            kpi.getWifiInfoEnd().setInternetServiceProvider(kpiPart.getProtoGeoIpAs());
                        } catch (UnknownHostException | MalformedURLException e) {
                            // Ignored
                        }
                        // Called after the kpi is complete and before it is saved or posted.
                        startScan();
                        // A kept kpi is written, when a post processor is set, to a post
                        // processing follow-up file named after the service and the current time.
                        // Only a null kpi is posted to the handler in that case. Otherwise the kpi
                        // itself is posted, flagged as a timeout when GPS is enabled.
                        if (result.shouldKeepKpi() && postProcessor != null) {
                            final PostProcessingTracker tracker = buildTracker(result);
                            // The event id is set only on the path that saves a follow-up file.
                            kpi.setEventId(eventType);
                            KpiPostProcessingTrackerFile trackerFile =
                                new KpiPostProcessingTrackerFile(
                                    new KpiPostProcessingFileUtils(getContext())
                                        .getPostProcessingFileForName(kpi.getServiceName() + "_" + System.currentTimeMillis()),
                                    tracker);
                            // The tracker holds the kpi snapshot built above; GPS handling then
                            // ends as on the success path.
                            postProcessor.saveFollowUp(trackerFile);
                            stopCollectionKpi.run();
                            stepHandler.postKpi(null, false);
                        } else {
                            // The second argument tells publish to treat the kpi as a timeout,
                            // which here is true whenever GPS is enabled.
                            stepHandler.postKpi(kpi, ((ShooterStepConfig) stepConfig).getGps().isEnabled());
                        }
                    }

                    // Test progress takes the same route as selection progress, including the
                    // phase 200 replacement.
                    @Override public void onProgress(int restDone, int restTotal, MScoreRawData progressData) {
                        recordRawData(restDone, restTotal, progressData);
                    }
                },
                ((ShooterStepConfig) stepConfig).getWifiChannels(),
                ((ShooterStepConfig) stepConfig).shouldStartScan(),
                new ResultProcessor(
                    new RcaComputer(request),
                    request),
                ((ShooterStepConfig) stepConfig).getGatewayDataFetcherConfigurations());

        // Only logs in OCM; nothing else depends on the mode here.
        if (serviceMode == EQServiceMode.OCM) {
            LogHelper.debug("V3D-EQ-SCENARIO", "Run latency test on " + "SHOOTER" + " :" + false);
        }
        // Started after runner is assigned, so runStep can abort it from then on.
        runner.start();
    }


    /**
     * Only shooter kpis with end id 2 or 3 are checked against the default network filter chain.
     * If the chain rejects the current state and the policy ranks the reason as 5, the end id
     * becomes 5 and a termination code is built from the result and state. A skipped kpi published
     * with id 2 under such a rejection leaves as id 5. Any other rank leaves the kpi as it was.
     */
    @Override
    public void publish(@Nullable EQKpiInterface kpi, boolean isTimeout, long timestamp) {
        if (kpi instanceof ShooterKpi && (((ShooterKpi) kpi).getShooterKpiPart().getEndId() == 2
            || ((ShooterKpi) kpi).getShooterKpiPart().getEndId() == 3)) {
            DataSaverMonitor dataSaverMonitor = dataProvider.getDataSaverMonitor();
            FilterChain chain = new DefaultFilterChainFactory().createDefaultChain();
            NetworkStateCollector collector = new NetworkStateCollector();
            NetworkState state = collector.collect(eventManager, dataSaverMonitor);
            FilterResult result = chain.evaluate(state);
            if (!result.isAccepted()) {
                NetworkRankPolicy reasonCodeMapper = new NetworkRankPolicy();
                int reasonCode = reasonCodeMapper.rank(result.getReason());
                if (reasonCode == 5) {
                    ((ShooterKpi) kpi).getShooterKpiPart().setEndId(reasonCode);
                    ((ShooterKpi) kpi).getShooterKpiPart().setTerminaisonCode(new StepResultFactory().buildReason(result, state));
                }
            }
        }
        // Every kpi, including null and non shooter ones, is passed on to the base publish.
        super.publish(kpi, isTimeout, timestamp);
    }

    /**
     * Each call ends with exactly one callback: a scan starts only when WiFi is connected, the
     * current bearer is WiFi and scanning is enabled, and every other case reports a failure
     * message.
     */
    @Override
    public void logNotOverridden(NetworkState networkState, ScanCallback callback) {
        if(networkState.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            // The bearer is read afresh from a new technology part instead of from the kpi, so it
            // reflects the network at the time of the call.
            EQNetworkType technoBearer = eventManager.fillKpi(new EQTechnologyKpiPart()).getTechnologyBearer();
            if (technoBearer == EQNetworkType.WIFI && ((ShooterStepConfig) stepConfig).shouldStartScan()) {
                scanner.startScan(callback);
                return;
            }
            callback.onScanFailed("Won't launch scan, techno bearer = " + technoBearer.getLabel() + ", config enabled = " + ((ShooterStepConfig) stepConfig).shouldStartScan());
            return;
        }
        callback.onScanFailed("Not connected to WiFi");
    }
    /**
     * Handler for step kpi and raw data sending on the step looper
     */
    public static class StepHandler extends WeakHandler<ShooterStepExecutor> {

        /**
         * Messages are handled on the given looper's thread.
         */
        public StepHandler(ShooterStepExecutor target, Looper looper) {
            super(target, looper);
        }

        /**
         * Message 1 forwards raw data with arg1 as the done count and arg2 as the phase; message 2
         * publishes obj, taking arg1 equal to 1 as a timeout. Other codes are ignored.
         */
        @Override
        public void onMessage(@NonNull ShooterStepExecutor ref, Message msg) {
            switch (msg.what) {
                case 1:
                    ref.onRawData(msg.arg1, msg.arg2, (MScoreRawData) msg.obj);
                    break;
                case 2:
                    ref.publish((EQKpiInterface) msg.obj, msg.arg1 == 1, System.currentTimeMillis());
                    break;
                default:
                    break;
            }
        }

        /**
         * The first two values travel in arg1 and arg2 and reach onRawData in the same order.
         */
        public void postRawData(int restDone, int done, MScoreRawData rawData) {
            Message message = obtainMessage(1, restDone, done, rawData);
            sendMessage(message);
        }

        /**
         * The timeout flag is encoded as 1 or 0 in arg1; arg2 is set to -1 and is not read by
         * onMessage.
         */
        public void postKpi(EQKpiInterface kpi, boolean isTimeout) {
            Message message = obtainMessage(2, isTimeout ? 1 : 0, -1, kpi);
            sendMessage(message);
        }
    }
}
