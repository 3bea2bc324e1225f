/*
 * Runs a scoring KPI test through a ScoringStepExecutor and reports the outcome to a
 * ResultCallback as a status code and message. The constructor hands that executor a
 * BestServerSelector, built from a last-server store, the configured URLs, DNS resolution, HTTP
 * setup and a shooter config, together with a Wi-Fi access point scanner, a KPI post-processing
 * engine and a gateway KPI builder. subscribe checks that every required parameter is present,
 * answering 404 if not, and otherwise posts message 100 carrying the callback, which onMessage
 * routes to runScoringTest. Completion reports 200 with the sid of the KPI's shooter part, or 500
 * when no KPI came back.
 */
package com.v3d.zalveren.internal.fenravan.client.operation.shooter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.fenravan.client.FenravanServerParams;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;

import java.net.URL;
import java.util.ArrayList;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.log.LogHelper;

import app.net2.WeakHandler;

import app.scoring.KpiPartFactory;
import app.scoring.ScoringStepExecutor;
import app.scoring.ShooterConfigFactory;
import app.scoring.StatusMapper;

import events.ResultCallback;
import events.Subscriber;

import host.ExecutorHost;
import scenariostep.StepCallback;

import gateway.kpi.GatewayKpiBuilder;

import kpi.provider.KpiProviderService;

import net.evlalix.BestServerSelector;
import net.evlalix.DnsLookup;
import net.evlalix.DnsResolver;
import net.evlalix.LastServerStore;
import net.evlalix.ServerList;

import net.zennora.ScanResultConverter;
import net.zennora.ScanResultStore;
import net.zennora.WifiAccessPointScanner;

import postprocessing.PostProcessorFactory;

import http.HttpSetup;

public class FenravanOperationScoring extends WeakHandler<Context> implements Subscriber, FenravanServerParams {

    /**
     * Keys that must all appear in the step config's parameter map; extra keys are ignored and
     * order does not matter, as both checks use containsAll.
     */
    public final ArrayList<String> requiredParameters = new ArrayList<String>() {{
        add("emodel_buffer_jitter");
        add("emodel_cbr");
        add("emodel_duration");
        add("emodel_period");
        add("emodel_vbr");
        add("emodel_vbr_percent");
        add("port");
        add("da_service");
    }};

    public final ScoringStepConfig stepConfig;
    public final ScoringStepExecutor kpiEngine;

    public FenravanOperationScoring(Context context, ScoringStepConfig stepConfig, ManagerRegistry registry, KpiProviderService kpiProviderService, AnonymousConfig anonymousConfig, Looper looper) {
        super(context, looper);
        this.stepConfig = stepConfig;

        // Passes the same preference name as the shooter operation, distinguished only by this
        // config's hashCode.
        final LastServerStore lastServerStore = new LastServerStore(context, "com.v3d.zalveren.best_score_server_prefs", stepConfig.hashCode());
        // The URL list is cast to ArrayList, so getUrls() must return an ArrayList at runtime or
        // construction throws ClassCastException.
        final BestServerSelector bestServerSelector = new BestServerSelector(
                lastServerStore,
                new ServerList(lastServerStore, (ArrayList<URL>) stepConfig.getUrls()),
                new DnsResolver(new DnsLookup()),
                new HttpSetup(),
                new ShooterConfigFactory().createConfig(null, stepConfig.getPortalUrl(), stepConfig.getUrls(), stepConfig.getMscoreModule(), stepConfig.getService(), stepConfig.getParameters()),
                looper
        );

        ExecutorHost executorHost = new ExecutorHost();
        // Taken from the application context so the system service is not tied to a shorter-lived
        // component context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiAccessPointScanner wifiAccessPointScanner = new WifiAccessPointScanner(context, ScanResultStore.getInstance(), new ScanResultConverter(), wifiManager);
        PostProcessorFactory processorFactory = new PostProcessorFactory();
        GatewayKpiBuilder gatewayKpiBuilder = new GatewayKpiBuilder(stepConfig.getRSSI24GHzThreshold(), stepConfig.getRSSI5GHzThreshold(), stepConfig.getPHYRate24GHzThreshold(), stepConfig.getPHYRate5GHzThreshold());

        // Receives the looper that is also given to this handler and to the server selector.
        kpiEngine = new ScoringStepExecutor(context, stepConfig, anonymousConfig, executorHost, registry, kpiProviderService, looper, bestServerSelector, new StatusMapper(), new KpiPartFactory(), wifiAccessPointScanner, new KpiPostProcessorEngine(processorFactory.getProcessors(), context, anonymousConfig, registry), gatewayKpiBuilder);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void subscribe(final ResultCallback callback) {

        // Checked on the calling thread so a 404 reaches the callback right away, before any
        // message is posted.
        if (!stepConfig.getParameters().keySet().containsAll(requiredParameters)) {
            callback.onResult(this, 404, "Missing mandatory fields");
            return;
        }

        // The callback rides in msg.obj; what code 100 is the only one onMessage acts on.
        sendMessage(obtainMessage(100, callback));
    }

    @Override
    public void onMessage(Context instance, Message msg) {
        switch (msg.what) {
            case 100:
                // msg.obj is the callback placed there by subscribe.
                runScoringTest((ResultCallback) msg.obj);
        }
    }

    public final void runScoringTest(final ResultCallback callback) {
        // Repeated because runScoringTest is public and may be called without going through
        // subscribe.
        if (!stepConfig.getParameters().keySet().containsAll(requiredParameters)) {
            callback.onResult(this, 404, "Missing mandatory fields");
            return;
        }

        kpiEngine.start(EQServiceMode.OCM, new StepCallback() {
            @Override
            public void onStepReady() {

            }

            @Override
            public void onStepProgress(int progress, int max, EQKpiInterface kpi) {
                LogHelper.info("FENRAVAN-SERVER", "onStepProgress");
            }

            @Override
            public void onStepComplete(EQKpiInterface kpi, long duration) {
                LogHelper.info("FENRAVAN-SERVER", "onStepComplete(" + duration + ")");
                if (kpi != null) {
                    // The KPI is cast to ScoringKpi, and the sid of its shooter part becomes the
                    // success message.
                    callback.onResult(FenravanOperationScoring.this, 200, ((ScoringKpi) kpi).getShooterKpiPart().getSid());
                } else {
                    callback.onResult(FenravanOperationScoring.this, 500, "Failed to run ScoringKpi test");
                }
            }

            @Override
            public boolean onStepError(int errorCode, String nextActions) {
                // No callback is sent here; callers hear back only from onStepComplete or the 404
                // checks.
                return false;
            }

            @Override
            public void onStepUpdate(int currentStep, StepConfig stepConfig) {

            }
        }, System.currentTimeMillis(), 1);
    }
}
