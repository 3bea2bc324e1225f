package collector;

import android.content.Context;

import com.v3d.zalveren.internal.utils.EQManagerUtils;
import com.v3d.zalveren.internal.utils.ip.IpModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.HttpResult;
import app.log.LogHelper;
import app.upload.IpWebService;
import ip.collect.IpCollectListener;
import kpi.provider.KpiProviderService;
import settings.IpEndpoints;
import settings.IpRequestConfig;
import settings.IpSettings;

/**
 * Collects the public IP address (and the internet service provider) from the IP service. A
 * model still valid in the settings is given back at once; otherwise one request is made, when
 * the WiFi and roaming modes allow it, and every listener waiting for it gets its result once.
 * The service answers {"ip": address, "isp": name}.
 */
public class IpCollector {
    private static final String TAG = "V3D-EQ-IP";

    public final Context context;
    public final IpEndpoints endpoints;
    public final IpWebService webService;
    public final IpRequestConfig requestConfig;
    public final IpSettings settings;
    public final KpiProviderService kpiService;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Listeners waiting for the request in progress; guarded by itself */
    public final List<IpCollectListener> pending = new ArrayList<>();

    public IpCollector(Context context, IpEndpoints endpoints, IpWebService webService, IpRequestConfig requestConfig,
                       IpSettings settings, KpiProviderService kpiService) {
        this.context = context;
        this.endpoints = endpoints;
        this.webService = webService;
        this.requestConfig = requestConfig;
        this.settings = settings;
        this.kpiService = kpiService;
    }

    public boolean hasCachedValue() {
        return settings.isValid();
    }

    public IpModel getCachedIpModel() {
        return settings.get();
    }

    public void reset() {
        settings.reset();
    }

    public void collect(IpCollectListener listener) {
        if (settings.isValid() && !requestConfig.isForceRefresh()) {
            listener.onCollectIsDone(settings.get());
            return;
        }
        try {
            EQManagerUtils.checkRoamingAndWiFi(context, kpiService, endpoints.isWifiMode(), endpoints.getRoamingMode());
        } catch (EQManagerUtils.WiFiModeEnabledException | EQManagerUtils.RoamingModeEnabledException e) {
            LogHelper.info(TAG, "IP not collected: " + e.getMessage());
            listener.onCollectIsDone(settings.get());
            return;
        }
        synchronized (pending) {
            pending.add(listener);
            if (pending.size() > 1) {
                // A request is already running; this listener gets its result.
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IpModel model = fetch();
                if (model != null) {
                    settings.save(model);
                }
                List<IpCollectListener> listeners;
                synchronized (pending) {
                    listeners = new ArrayList<>(pending);
                    pending.clear();
                }
                for (IpCollectListener waiting : listeners) {
                    waiting.onCollectIsDone(settings.get());
                }
            }
        });
    }

    public IpModel fetch() {
        if (webService == null) {
            return null;
        }
        try {
            HttpResult result = webService.fetchIpInfo(requestConfig.toRequest());
            if (result.isError()) {
                LogHelper.warn(TAG, "IP service error " + result.getStatusCode());
                return null;
            }
            JSONObject body = new JSONObject(result.readBody());
            String ip = body.optString("ip", null);
            InetAddress address = ip != null ? InetAddress.getByName(ip) : null;
            return new IpModel(body.optString("isp", null), address);
        } catch (IOException | JSONException e) {
            LogHelper.warn(TAG, "IP collect failed: " + e.getMessage());
            return null;
        }
    }
}
