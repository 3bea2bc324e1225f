/*
 * Runs one HTTP measurement step and turns its outcome into a published KPI. executeTest creates
 * the EQHttpKpi and picks per-generation details from the step config through
 * getNetworkGeneration. It then starts KPI collection and a SocketManager that is handed
 * resultHandler, whose callbacks close and publish the KPI. runStep stops GPS and activity
 * collection and asks the socket task to stop, while skipped and cancelled outcomes go through
 * updateKpi, which builds a KPI even if executeTest never ran. httpKpi is shared by all these
 * paths and getNetworkGeneration dereferences it, so it must be assigned before that call.
 */
package app.http.socket;

import android.content.Context;
import android.os.Looper;

import app.agent2.ManagerRegistry;
import host.ExecutorHost;
import scenariostep.StepListener;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import anonymous.AnonymousConfig;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.HttpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import kpi.provider.KpiProviderService;

import java.util.ArrayList;

public class HttpStepExecutor extends EQBaseStepExecutor implements StepListener {


    /**
     * Holds the details matched in executeTest; it stays null until then or when no details exist,
     * and getTimeout returns 0 while it is null.
     */
    public HttpStepDetailConfig stepDetails;

    /**
     * Assigned by executeTest, or by updateKpi when a skip or cancel comes first; the handler
     * callbacks and getNetworkGeneration read it without a null check.
     */
    public EQHttpKpi httpKpi;

   /**
    * Built during instance initialization, after the superclass constructor returns, so it binds
    * to whatever looper is set by then.
    */
   public final HttpStepHandler resultHandler = new HttpStepHandler(looper) {

        @Override
        public void onResult(int requestId, int retCode, EQHttpRawData httpRawData) {
            // A 200 result is forwarded with its raw data tagged with the technology; fresh raw
            // data is created only when none was delivered.
            if(retCode == 200){
                if (httpRawData == null) {
                    httpRawData = new EQHttpRawData();
                }
                httpRawData.setTechno(getNetworkGeneration());
            }
            
            // Codes other than 200 reach onRawData too, with their raw data left as delivered,
            // possibly null.
            onRawData(requestId, retCode, httpRawData);
        }

        @Override
        public void onKpiPart(EQHttpKpiPart part) {
            // The part, the IP address data and the stop of network-info collection all happen
            // before the end parts are sent.
            httpKpi.setHttpKpiPart(part);
            eventManager.fillKpi(httpKpi.getIpAddressKpiPart());
            eventManager.stopKpiCollection(httpKpi.getNetworkInfos());
            KpiBuilder.getInstance().sendFullEndParts(httpKpi, eventManager);
    
            // Whether GPS data is published follows the step config, and the publish time is taken
            // at this moment.
            publish(httpKpi, ((HttpStepConfig) stepConfig).getGps().isEnabled(), System.currentTimeMillis());
        }

    };
    

    /**
     * Null until executeTest finds details; while it is null, runStep requests no stop and returns
     * false.
     */
    public SocketManager httpTask;

    public HttpStepExecutor(Context context, HttpStepConfig stepConfig, AnonymousConfig anonymousConfig, ExecutorHost executorHost, ManagerRegistry managerRegistry, KpiProviderService eventManager, Looper looper) {
        super(context, stepConfig, executorHost, managerRegistry, eventManager, anonymousConfig, looper);
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode requestMode, long sessionId, int stepId, String errorStatus) {
        LogHelper.verbose("V3D-EQ-HTTP-SSM", "Failed step : "+errorStatus);
        // The end id is 2 for a skipped step, against 5 in createCancelledKpi.
        return updateKpi((HttpStepConfig) stepConfig, requestMode, sessionId, stepId, errorStatus, 2);
    }

    @Override
    public boolean runStep(String errorCode) {
        LogHelper.debug("V3D-EQ-SCENARIO", "stop");

        // These two collections are started directly by executeTest only outside SSM mode with GPS
        // enabled; this check does not look at the mode.
        if (this.httpKpi != null && ((HttpStepConfig) stepConfig).getGps().isEnabled()) {
            this.eventManager.stopKpiCollection(this.httpKpi.getGpsInfos());
            this.eventManager.stopKpiCollection(this.httpKpi.getActivity());
        }
        
        // Returns true only when a socket task exists and has been asked to stop with the given
        // code.
        if (this.httpTask != null){
            this.httpTask.requestStop(errorCode);
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> resource = new ArrayList<>();
        resource.add(Resource.DATA);
        return resource;
    }

    @Override
    public int getTimeout() {
        if (stepDetails != null ) {
            // The configured timeout is in seconds and returned in milliseconds, e.g. 30 becomes
            // 30000.
            return stepDetails.getTimeOut() * 1000;
        }
        return 0;
    }
    
    
    /**
     * Completes the KPI for steps that end without a socket result, writing the end id and status,
     * the matched details or the step-level direction, then sending the end parts.
     */
    public final EQKpiBase updateKpi(HttpStepConfig stepConfig, EQServiceMode requestMode, long sessionId, int stepId, String errorStatus,int endId) {
        // Create the kpi in case we don't know the technology
        if (this.httpKpi == null) {
            // Creating it here also gives getNetworkGeneration below a KPI to read, avoiding a
            // null dereference.
            this.httpKpi = new EQHttpKpi(requestMode);
            KpiBuilder.getInstance().fillFullStart(this.httpKpi, System.currentTimeMillis(), sessionId, stepId, eventManager);
        }
        // Details are chosen by getNetworkGeneration here, as in executeTest, so both select
        // the same entry.
        HttpStepDetailConfig details = stepConfig.getDetails(getNetworkGeneration());
        // End id and status are written in every case; the size, socket count, timeout and URL
        // only when details match.
        this.httpKpi.getHttpKpiPart().setEndId(endId);
        this.httpKpi.getHttpKpiPart().setTerminaisonCode(errorStatus);
        if (details != null) {
            httpKpi.getHttpKpiPart().setAbstractSize(details.getSize());
            httpKpi.getHttpKpiPart().setNbSockets(details.getSocket());
            httpKpi.getHttpKpiPart().setTimeout(details.getTimeOut());
            httpKpi.getHttpKpiPart().setUrl(details.getUrl());
            httpKpi.getHttpKpiPart().setDirection(details.getDirection().getDataKey());
        } else {
            // Without matching details, the direction falls back to the step-level config.
            httpKpi.getHttpKpiPart().setDirection(stepConfig.getDirection().getDataKey());
        }
        
        // The end parts go out before returning, so callers receive a finished KPI to publish.
        KpiBuilder.getInstance().sendFullEndParts(httpKpi, eventManager);
        return this.httpKpi;
    }
    
    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode requestMode, long sessionId, int stepId, String errorStatus) {
        LogHelper.verbose("V3D-EQ-HTTP-SSM", "Cancel step : "+errorStatus);

        return updateKpi((HttpStepConfig) stepConfig, requestMode, sessionId, stepId, errorStatus, 5);
    }

    @Override
    public void executeTest(EQServiceMode requestMode, long sessionId, int stepId) {
        LogHelper.info("V3D-EQ-HTTP-SSM", "Start HTTP step (" + this.stepConfig+")");
        // onStepReady is called before the KPI exists.
        onStepReady();
        // 1. get information about technology
        this.httpKpi = new EQHttpKpi(requestMode);
        // The KPI is registered before its start values are filled.
        this.scenarioFilter.register(httpKpi);
        KpiBuilder.getInstance().fillFullStart(this.httpKpi, System.currentTimeMillis(), sessionId, stepId, eventManager);
        
        //
        // 2. Deduct the URL to call
        //
        LogHelper.info("V3D-EQ-HTTP-SSM", "Get the URL to load for the techno " + this.httpKpi.getRadioInfoStart().getTechnology());

        EQNetworkDetailedGeneration generation = getNetworkGeneration();
        // For example, a start bearer of UNKNOWN or NORM_GSM resolves to NORM_4G, so the 4G
        // details are used.
        stepDetails = ((HttpStepConfig) this.stepConfig).getDetails(generation);
        

        if (stepDetails != null) {
            EQHttpRawData httpRawData = new EQHttpRawData();
            httpRawData.setTechno(generation);
            // Posted with request id 0 and code 100, so onResult runs later on the looper thread;
            // as the code is not 200 it keeps the technology set here.
            resultHandler.postResult(0,100, httpRawData);
        }

        if (stepDetails != null) {
            this.eventManager.startKpiCollection(this.httpKpi.getNetworkInfos());

            this.httpKpi.getHttpKpiPart().setDirection(stepDetails.getDirection().getDataKey());
            this.httpKpi.getHttpKpiPart().setTimeout(stepDetails.getTimeOut());
            this.httpKpi.getHttpKpiPart().setUrl(stepDetails.getUrl());
            
            if (((HttpStepConfig) stepConfig).getGps().isEnabled()) {
                if (requestMode == EQServiceMode.SSM) {
                    // SSM mode goes through startKpi, while other modes start the GPS and activity
                    // collections that runStep later stops.
                    startKpi(this.httpKpi);
                } else {
                    this.eventManager.startKpiCollection(this.httpKpi.getGpsInfos());
                    this.eventManager.startKpiCollection(this.httpKpi.getActivity());
                }
            }

            // The task receives the handler, the KPI and the event manager, and is created only
            // after the KPI fields above are set.
            httpTask = new SocketManager(resultHandler, stepDetails, this.httpKpi,eventManager);
            
            if (requestMode == EQServiceMode.OCM) {
                HttpStepConfig httpStepConfig = (HttpStepConfig) stepConfig;
                boolean enabled = httpStepConfig.isLatencyEnabled();
                // The latency flag is applied only in OCM mode; other modes leave the task's own
                // setting.
                httpTask.setLatencyEnabled(enabled);
                LogHelper.debug("V3D-EQ-SCENARIO", "Run latency test on HTTP :" + enabled);
            }
            httpTask.start();
        } else {
            //
            // 3. Send the KPI
            //
            EQKpiBase kpi = createCancelledKpi(requestMode, sessionId, stepId, "NO URL DEFINED" );
            // With no details the step ends at once with a cancelled KPI, published without GPS
            // data.
            publish(kpi, false, System.currentTimeMillis());
        }        
    }

    
    /**
     * Reads the start bearer's norm from httpKpi and replaces UNKNOWN or NORM_GSM with NORM_4G, so
     * a GSM start selects the 4G entry; it throws NullPointerException if httpKpi is null.
     */
    public final EQNetworkDetailedGeneration getNetworkGeneration() {
        EQNetworkDetailedGeneration generation = httpKpi.getTechnologyStart().getTechnologyBearer().getNorm();
        if ((generation == EQNetworkDetailedGeneration.UNKNOWN) || (generation == EQNetworkDetailedGeneration.NORM_GSM)) {
            generation = EQNetworkDetailedGeneration.NORM_4G;
        }
        return generation;
    }
}
