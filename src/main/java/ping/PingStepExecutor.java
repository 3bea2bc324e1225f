package ping;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PingStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.NetworkUtils2;
import host.ExecutorHost;
import kpi.provider.KpiProviderService;

/**
 * Runs a ping step: measures the time to open a connection to the configured server (a url, given
 * with or without scheme) within the timeout (seconds), and publishes an {@link EQPingKpi}. End
 * ids: 1 success, 2 server unreachable, 4 timeout, 5 cancelled.
 */
public class PingStepExecutor extends EQBaseStepExecutor {

    private static final String TAG = "V3D-EQ-PING";

    private volatile boolean cancelled = false;

    public PingStepExecutor(Context context, PingStepConfig config, AnonymousConfig anonymousConfig, ExecutorHost host,
                            ManagerRegistry registry, KpiProviderService kpiService, Looper looper) {
        super(context, config, host, registry, kpiService, anonymousConfig, looper);
    }

    @Override
    public void executeTest(final EQServiceMode mode, final long delay, final int count) {
        final PingStepConfig config = (PingStepConfig) stepConfig;
        final EQPingKpi kpi = newKpi(mode, delay, count, config);
        onStepReady();
        new Thread(new Runnable() {
            @Override
            public void run() {
                measure(kpi, config);
                KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);
                if (!cancelled) {
                    publish(kpi, false, System.currentTimeMillis());
                }
            }
        }, "THREAD_PingStepExecutor_" + System.currentTimeMillis()).start();
    }

    public final EQPingKpi newKpi(EQServiceMode mode, long delay, int count, PingStepConfig config) {
        EQPingKpi kpi = new EQPingKpi(mode);
        KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), delay, count, eventManager);
        EQPingKpiPart part = kpi.getPingKpiPart();
        part.setUrl(config.getUrl());
        part.setTimeout(config.getTimeout());
        return kpi;
    }

    /**
     * Fills the ping part of the KPI with the result of one connection attempt.
     */
    public final void measure(EQPingKpi kpi, PingStepConfig config) {
        EQPingKpiPart part = kpi.getPingKpiPart();
        String url = config.getUrl();
        try {
            String lower = url.toLowerCase(Locale.ENGLISH);
            URL target = new URL(lower.startsWith("http://") || lower.startsWith("https://") ? url : "http://" + url);
            part.setPort(target.getPort() == -1 ? target.getDefaultPort() : target.getPort());
            part.setIpAdress(InetAddress.getByName(target.getHost()).getHostAddress());
            part.setPingTime(NetworkUtils2.pingUrl(target, config.getTimeout()));
            part.setEndId(1);
        } catch (SocketTimeoutException e) {
            part.setEndId(4);
            part.setTerminaisonCode("TimeOut");
        } catch (UnknownHostException e) {
            part.setEndId(2);
            part.setTerminaisonCode("unknown host");
        } catch (IOException e) {
            LogHelper.warn(TAG, "Ping of " + url + " failed (" + e + ")");
            part.setEndId(2);
            part.setTerminaisonCode(e.getMessage());
        }
    }

    /**
     * A running measure still ends, but its KPI is no longer published.
     */
    @Override
    public boolean runStep(String reason) {
        cancelled = true;
        finish(null, System.currentTimeMillis());
        return true;
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> resources = new ArrayList<>();
        resources.add(Resource.DATA);
        return resources;
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode mode, long delay, int occurence, String reason) {
        return null;
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode mode, long delay, int occurence, String reason) {
        EQPingKpi kpi = newKpi(mode, delay, occurence, (PingStepConfig) stepConfig);
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);
        kpi.getPingKpiPart().setEndId(5);
        kpi.getPingKpiPart().setTerminaisonCode(reason);
        return kpi;
    }
}
