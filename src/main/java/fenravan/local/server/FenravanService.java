package fenravan.local.server;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.concurrent.atomic.AtomicInteger;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.agent2.ServiceBase;
import app.log.LogHelper;
import service.BaseService;
import vallelix.config.state.ConnectionState;
import kpi.provider.KpiProviderService;

public class FenravanService extends BaseService<ConnectionState> implements ServiceBase, RestartListener {
    public final KpiProviderService statsSink;
    public final AnonymousConfig dataStore;
    public final ManagerRegistry params;
    public final Looper looper;
    public final AtomicInteger restartCounter = new AtomicInteger(0);
    public ServerThread serverThread;

    public FenravanService(Context context, ConnectionState config, ManagerRegistry params, KpiProviderService statsSink, AnonymousConfig dataStore,
                        Looper looper) {
        super(context, config);
        this.params = params;
        this.statsSink = statsSink;
        this.dataStore = dataStore;
        this.looper = looper;
    }

    @Override
    public void onServerFailure() {
        stop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
        start();
    }

    @Override
    public void start() {
        // Only start fenravan service if it is enabled
        if (!getConfig().isEnabled()) {
            return;
        }
        // Service is already running
        if (serverThread != null && serverThread.isAlive()) {
            return;
        }
        try {
            TcpServer server = new TcpServer(getContext(), getConfig(), params, statsSink,
                    dataStore, looper, new RestartListener() {
                @Override
                public void onServerFailure() {
                    int counter = restartCounter.incrementAndGet();
                    if (serverThread != null) {
                        serverThread.interrupt();
                    }
                    serverThread = null;
                    if (counter <= 5) {
                        start();
                    }
                }
            });
            serverThread = new ServerThread(server);
            if (!serverThread.isAlive()) {
                serverThread.start();
            }
        } catch (Exception e) {
            LogHelper.error("V3D-EQ-MANAGER", "Failed to init local server : " + e);
        }
    }

    @Override
    public void stop(EQKpiEvents reason) {
        if (serverThread != null) serverThread.interrupt();
        LogHelper.info("V3D-EQ-MANAGER", "Service stopped");
    }

    @Override
    public String getName() {
        return "FENRAVAN CLIENT";
    }
}
