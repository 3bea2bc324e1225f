/*
 * Runs a shooter KPI test and turns its outcome into a status code and message for a
 * ResultCallback. Its construction mirrors the scoring operation: a BestServerSelector fed by a
 * last-server store, the configured URLs, DNS, HTTP setup and a shooter config is handed to a
 * ShooterStepExecutor, along with a Wi-Fi scanner, a post-processing engine and a gateway KPI
 * builder. A call to subscribe validates the required parameters, replying 404 on a gap, then
 * posts message 100, which onMessage forwards to runShooterTest. The executor's completion
 * callback answers 200 with the sid of the KPI's shooter part, or 500 when the KPI is null.
 */
package com.v3d.zalveren.internal.fenravan.client.operation.shooter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.fenravan.client.FenravanServerParams;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;

import java.net.URL;
import java.util.ArrayList;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.log.LogHelper;

import app.net2.WeakHandler;

import app.scoring.KpiPartFactory;
import app.scoring.ShooterConfigFactory;
import app.scoring.ShooterStepExecutor;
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

public class FenravanOperationShooter extends WeakHandler<Context> implements Subscriber, FenravanServerParams {

    /**
     * Every one of these keys must be in the step's parameter map; unlike the scoring operation,
     * this set needs direction, timeout and volume but no emodel keys.
     */
    public final ArrayList<String> requiredParameters = new ArrayList<String>() {{
        add("da_direction");
        add("da_service");
        add("port");
        add("timeout");
        add("volume");
    }};

    public final ShooterStepConfig stepConfig;
    public final ShooterStepExecutor kpiEngine;

    public FenravanOperationShooter(Context context, ShooterStepConfig stepConfig, ManagerRegistry registry, KpiProviderService kpiProviderService, AnonymousConfig anonymousConfig, Looper looper) {
        super(context, looper);
        this.stepConfig = stepConfig;

        // Shares its preference name with the scoring operation; only the step config's hashCode
        // argument differs.
        final LastServerStore lastServerStore = new LastServerStore(context, "com.v3d.zalveren.best_score_server_prefs", stepConfig.hashCode());
        // getUrls() is cast to ArrayList<URL>, which throws ClassCastException at construction if
        // another List type comes back.
        final BestServerSelector bestServerSelector = new BestServerSelector(
                lastServerStore,
                new ServerList(lastServerStore, (ArrayList<URL>) stepConfig.getUrls()),
                new DnsResolver(new DnsLookup()),
                new HttpSetup(),
                new ShooterConfigFactory().createConfig(null, stepConfig.getPortalUrl(), stepConfig.getUrls(), stepConfig.getMscoreModule(), stepConfig.getService(), stepConfig.getParameters()),
                looper
        );

        ExecutorHost executorHost = new ExecutorHost();
        // Fetched via the application context so the Wi-Fi service holds no reference to a
        // shorter-lived context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiAccessPointScanner wifiAccessPointScanner = new WifiAccessPointScanner(context, ScanResultStore.getInstance(), new ScanResultConverter(), wifiManager);
        PostProcessorFactory processorFactory = new PostProcessorFactory();
        // Gateway KPI thresholds for RSSI and PHY rate, for the 2.4 GHz and 5 GHz bands, come
        // straight from the step config.
        GatewayKpiBuilder gatewayKpiBuilder = new GatewayKpiBuilder(stepConfig.getRSSI24GHzThreshold(), stepConfig.getRSSI5GHzThreshold(), stepConfig.getPHYRate24GHzThreshold(), stepConfig.getPHYRate5GHzThreshold());

        kpiEngine = new ShooterStepExecutor(context, stepConfig, anonymousConfig, executorHost, registry, kpiProviderService, looper, bestServerSelector, new StatusMapper(), new KpiPartFactory(), wifiAccessPointScanner, new KpiPostProcessorEngine(processorFactory.getProcessors(), context, anonymousConfig, registry), gatewayKpiBuilder);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void subscribe(final ResultCallback callback) {

        // Failing fast here answers 404 on the calling thread, before anything is posted to the
        // handler.
        if (!stepConfig.getParameters().keySet().containsAll(requiredParameters)) {
            callback.onResult(this, 404, "Missing mandatory fields");
            return;
        }

        // Posts what 100 with the callback as obj, which onMessage turns into a runShooterTest
        // call.
        sendMessage(obtainMessage(100, callback));
    }

    @Override
    public void onMessage(Context instance, Message msg) {
        switch (msg.what) {
            case 100:
                runShooterTest((ResultCallback) msg.obj);
        }
    }

    public final void runShooterTest(final ResultCallback callback) {
        // runShooterTest is public, so the parameter check is repeated for direct callers.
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
                    // Success relies on the KPI being a ShooterKpi; the sid of its shooter part is
                    // returned as the message.
                    callback.onResult(FenravanOperationShooter.this, 200, ((ShooterKpi) kpi).getShooterKpiPart().getSid());
                } else {
                    callback.onResult(FenravanOperationShooter.this, 500, "Failed to run shooter test");
                }
            }

            @Override
            public boolean onStepError(int errorCode, String nextActions) {
                // Errors send nothing to the callback; a reply comes only from onStepComplete or a
                // failed parameter check.
                return false;
            }

            @Override
            public void onStepUpdate(int currentStep, StepConfig stepConfig) {

            }
        }, System.currentTimeMillis(), 1);

    }
}
