/*
 * Runs one web page test step and produces an EQWebKpi for it. executeTest creates the KPI and
 * starts network collection. In OCM mode it hands the step config off, and the result comes back
 * through onEvviLin. In other modes PingTask opens a connection to the configured URL in the
 * background, then on the main thread startOverlay either starts an OverlayService or, without
 * overlay permission, loads the page in a WebView driven by WebStepExecutor2. Every ending path
 * runs finishWebKpi, which completes and publishes the webKpi field and then clears the WebView
 * references.
 */
package app.web;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;

import app.kernel.KpiBuilder;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.BaseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;
import com.v3d.zalveren.internal.kpi.part.KpiPart;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher.OverlayStepListener;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import kpi.provider.KpiProviderService;
import app.overlay.OverlayService;
import host.ExecutorHost;
import scenariostep.StepListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class WebStepExecutor
        extends EQBaseStepExecutor
        implements OverlayStepListener,
                   StepListener {

    /**
     * Built in the constructor with this executor as listener and the given looper; it is handed
     * to each OverlayService created in startOverlay.
     */
    public final OverlayEventDispatcher overlayManager;
    /**
     * Stays null unless overlay permission was granted; stopOverlay checks for null.
     */
    public OverlayService overlayService = null;

    /**
     * Set in executeTest; runStep branches on it.
     */
    public EQServiceMode serviceMode;
    /**
     * Replaced by executeTest and createWebKpi; all finishing paths fill and publish whichever
     * instance is current.
     */
    public EQWebKpi webKpi;
    public int iteration;

    public WebView webView;
    /**
     * Null before startWebView and after finishWebKpi, so stopWebView does nothing outside a
     * running load.
     */
    public WebStepExecutor2 controller;

    /**
     * SSM mode needs the overlay permission; other modes use the base class's list.
     */
    public static final String[] PERMISSIONS = new String[] { android.Manifest.permission.SYSTEM_ALERT_WINDOW };

    @Override
    public String[] getRequiredPermissions(EQServiceMode serviceMode) {
        if (serviceMode == EQServiceMode.SSM) {
            return PERMISSIONS;
        }
        return super.getRequiredPermissions(serviceMode);
    }

    public WebStepExecutor(Context context, WebStepConfig stepConfig, AnonymousConfig anonymousConfig, ExecutorHost host,
            ManagerRegistry registry, KpiProviderService kpiProviderService, Looper looper) {
        super(context, stepConfig, host, registry, kpiProviderService, anonymousConfig, looper);
        overlayManager = new OverlayEventDispatcher(this, looper);
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode serviceMode, long sessionId, int iteration, String errorDetail) {
        LogHelper.info("V3D-EQ-WEB-SCENARIO", "Failed WEB test " + serviceMode + " on scenario ID " + sessionId
            + ", iteration " + iteration + ": (" + errorDetail + ")");
        // Builds a complete KPI at once with end id 2, using the error detail as termination code.
        return createWebKpi((WebStepConfig) stepConfig, serviceMode, sessionId, iteration, errorDetail, 2);
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode serviceMode, long sessionId, int iteration, String errorDetail) {
        LogHelper.info("V3D-EQ-WEB-SCENARIO", "Cancel WEB test " + serviceMode + " on scenario ID " + sessionId
            + ", iteration " + iteration + ": (" + errorDetail + ")");
        return createWebKpi((WebStepConfig) stepConfig, serviceMode, sessionId, iteration, errorDetail, 5);
    }

    /**
     * Fills the start and end parts back to back, so the KPI describes no actual run. It also
     * overwrites the webKpi field.
     */
    public final EQKpiBase createWebKpi(WebStepConfig webStepConfig, EQServiceMode serviceMode, long sessionId, int iteration,
            String terminationCode, int terminationId) {

        webKpi = new EQWebKpi(serviceMode);
        KpiBuilder.getInstance().fillFullStart(webKpi, System.currentTimeMillis(), sessionId, iteration, eventManager);
        KpiBuilder.getInstance().sendFullEndParts(webKpi, eventManager);
        fillWebKpiPart(webKpi.getWebKpiPart(), webStepConfig, terminationId, terminationCode);
        webKpi.setIteration(iteration);
        // The session id takes the current time, while the sessionId argument is stored as the
        // scenario id.
        webKpi.setSessionId(System.currentTimeMillis());
        webKpi.setScenarioId(sessionId);

        return webKpi;
    }

    public final void fillWebKpiPart(EQWebKpiPart part, WebStepConfig webStepConfig, int terminationId,
            String terminationCode) {
        part.setTimeout(webStepConfig.getTimeOut());
        part.setHttpUrl(webStepConfig.getUrl());
        part.setEndId(terminationId);
        part.setTerminationCode(terminationCode);
    }

    @Override
    public boolean runStep(String errorDetail) {
        LogHelper.info("V3D-EQ-WEB-SCENARIO", "Stop WEB " + serviceMode);
        if (serviceMode == EQServiceMode.OCM) {
            return isAllowed(EQService.WEB.ordinal(), errorDetail);
        } else {
            stopOverlay();
            stopWebView(errorDetail);
            return false;
        }
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> list = new ArrayList<>();
        list.add(Resource.DATA);
        return list;
    }

    @Override
    public void executeTest(EQServiceMode serviceMode, long sessionId, int iteration) {

        LogHelper.info("V3D-EQ-WEB-SCENARIO", "start : " + serviceMode + " at:" + System.currentTimeMillis());
        this.serviceMode = serviceMode;
        this.iteration = iteration;

        webKpi = new EQWebKpi(serviceMode);
        KpiBuilder.getInstance().fillFullStart(webKpi, System.currentTimeMillis(), sessionId, iteration, eventManager);

        // This network collection is stopped again in finishWebKpi.
        eventManager.startKpiCollection(webKpi.getNetworkInfos());
        scenarioFilter.register(webKpi);

        // In SSM mode the whole KPI goes to startKpi; other modes start GPS and activity
        // collection directly.
        if (((WebStepConfig) stepConfig).getGps().isEnabled()) {
            LogHelper.info("V3D-EQ-WEB-SCENARIO", "GPS is enable for WEB : " + serviceMode);
            if (serviceMode == EQServiceMode.SSM) {
                startKpi(webKpi);
            } else {
                eventManager.startKpiCollection(webKpi.getGpsInfos());
                eventManager.startKpiCollection(webKpi.getActivity());
            }
        }

        // OCM skips the ping and the WebView: the config is forwarded and the result arrives
        // through onEvviLin.
        if (serviceMode == EQServiceMode.OCM) {
            onStepReady();
            updateConfig(EQService.WEB.ordinal(), stepConfig);
        } else {
            // The ping's boolean result is ignored, so startFromPostExecute runs whether or not
            // the connection succeeded.
            new PingTask().execute();
        }
    }

    @Override
    public void onFinish(KpiPart kpi) {
        finishWebKpi((EQWebKpiPart) kpi);
    }

    /**
     * The order matters: attach the part, fill the IP address part, send the end parts, stop
     * network collection, stop the overlay and publish using the part's end timestamp. The
     * references are cleared last, so a later stopWebView does nothing.
     */
    public void finishWebKpi(EQWebKpiPart webKpiPart) {
        webKpi.setWebKpiPart(webKpiPart);
        eventManager.fillKpi(webKpi.getIpAddressKpiPart());

        KpiBuilder.getInstance().sendFullEndParts(webKpi, eventManager);
        eventManager.stopKpiCollection(webKpi.getNetworkInfos());

        stopOverlay();

        publish(webKpi, getStepConfig().getGps().isEnabled(), webKpiPart.getEndTimestamp());

        webView = null;
        controller = null;
    }

    @Override
    public void onEvviLin(EQKpiInterface result) {
        EQWebKpiPart part;
        // With no result, the KPI's own part is ended with id 5 and a fixed termination code.
        if (result == null) {
            part = webKpi.getWebKpiPart();
            fillWebKpiPart(webKpi.getWebKpiPart(), (WebStepConfig) stepConfig, 5, "Delegate task failure");
        } else {
            part = (EQWebKpiPart) result;
        }
        finishWebKpi(part);
    }

    @Override
    public void onProgressStep(int iteration, int rawDataId, EQRawDataBase rawData) {
        // The raw data id is dropped and 0 is passed instead.
        onRawData(iteration, 0, rawData);
    }

    @Override
    public int getTimeout() {
        // Converts configured seconds to milliseconds, for example 30 to 30000.
        return ((WebStepConfig) stepConfig).getTimeOut() * 1000;
    }


    public class PingTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        public Boolean doInBackground(String... params) {

            // The timestamp in the name tells separate runs of the task apart.
            Thread.currentThread().setName("ASYNCTASK_PingAsyncTask_" + System.currentTimeMillis());
            URL url;
            HttpURLConnection urlc = null;
            try {
                url = new URL(((WebStepConfig) stepConfig).getUrl());
                // The connection is wrapped for Firebase Performance monitoring. Success only
                // means connect() returned within the 10 s connect timeout; no response is read.
                urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(10000);
                urlc.connect();
                return true;
            } catch (IOException e) {
                // Any IOException gives false, including a MalformedURLException from a bad
                // configured URL.
                return false;
            } finally {
                // Disconnects on success and on failure alike.
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // AsyncTask runs this on the main thread, where startOverlay and startWebView then
            // run.
            LogHelper.verbose("V3D-EQ-WEB-SCENARIO", "onPostExecute(" + Thread.currentThread().getName() + ")");

            startFromPostExecute();
        }
    }

    private void startFromPostExecute() {
        // An IllegalArgumentException while starting ends the KPI with end id 5 and the exception
        // message.
        try {
            startOverlay();
        } catch (IllegalArgumentException e) {
            webKpi.getWebKpiPart().setEndId(5);
            webKpi.getWebKpiPart().setTerminationCode("Reason : " + e.getMessage());
            finishWebKpi(webKpi.getWebKpiPart());
        }
    }

    public final void startOverlay() {
        // Without overlay permission the page loads in this process's own WebView; any earlier
        // overlay service is stopped first.
        if (Settings.canDrawOverlays(getContext())) {
            overlayService = new OverlayService(getContext(), overlayManager, (BaseStepConfig) stepConfig);
            // If the overlay service does not start, the running KPI is finished as cancelled at once.
            if (!overlayService.start(EQService.WEB)) {
                fillWebKpiPart(webKpi.getWebKpiPart(), (WebStepConfig) stepConfig, 5, "System service didn't start.");
                finishWebKpi(webKpi.getWebKpiPart());
            }
        } else {
            stopOverlay();
            startWebView();
        }
    }

    public final void startWebView() {
        try {
            // From Android P the WebView data directory gets a per-pid suffix. The call throws
            // IllegalStateException once WebView is already initialized in the process, which is
            // only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WebView.setDataDirectorySuffix(String.valueOf(Process.myPid()));
                } catch (IllegalStateException e) {
                    LogHelper.verbose("V3D-EQ-WEB-SCENARIO", "Can't set data directory suffix: WebView already initialized");
                }
            }

            webView = new WebView(getContext());
            // This executor is passed as the controller's listener; startLoad begins loading the
            // configured page.
            controller = new WebStepExecutor2(webView, (WebStepConfig) stepConfig, this);
            controller.startLoad();
        } catch (IllegalArgumentException e) {
            webKpi.getWebKpiPart().setEndId(5);
            webKpi.getWebKpiPart().setTerminationCode("Reason : " + e.getMessage());
            finishWebKpi(webKpi.getWebKpiPart());
        }
    }

    public final void stopWebView(String errorDetail) {
        if (controller != null) {
            controller.abortWithDetail(errorDetail);
        }
    }

    public final void stopOverlay() {
        if (overlayService != null) {
            overlayService.stop();
        }
    }

}
