/*
 * Probes a remotely configured URL in two independent ways and publishes each verdict as a bus
 * event. The Global probe goes through an OkHttp-backed Retrofit call, and the Wifi probe goes
 * through a BoundHttpRequester connection; a blocking Wifi variant returns a boolean instead. Each
 * async probe runs on a fresh background thread. It marks its state TEST_RUNNING and posts it,
 * then stores and posts a final state once the response arrives. A probe counts as connected only
 * when the response body contains a fixed marker text. Both volatile states can also be written
 * from outside through the public setters, which post nothing, so callers that change them post
 * afterwards with notifyStates.
 */
package app.network2;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import bus.BusProvider;
import app.config4.AppInfo;
import app.config4.ServiceHolder;
import app.device.DeviceIdHelper;

import com.orange.care.core.AppRemoteConfig;
import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent.State;
import com.orange.labs.mrnetworkcore.itf.events.GlobalConnectivityEvent;
import com.orange.labs.mrnetworkcore.itf.events.WifiConnectivityEvent;
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络连通性检测器。
 * 双级检测：
 * 1. Global（全局）— 走 Retrofit/OkHttp 请求 NCSI URL，检测整体外网连通
 * 2. Wifi — 走原生 HttpURLConnection 请求 NCSI URL，检测 WiFi 连通
 * <p>
 * 两种检测独立运行，结果通过 BusProvider 事件总线广播。
 * <p>
 * 使用单例模式确保全局唯一实例。
 */
public class ConnectivityChecker {

    /** 单例实例。 */
    private static ConnectivityChecker instance;

    /** 上下文。 */
    private Context context;

    /** App 信息（依赖注入）。 */
    private AppInfo appInfo;

    /** 全局连通性状态，默认 UNKNOWN。 */
    private volatile State globalState = State.UNKNOWN;

    /** WiFi 连通性状态，默认 UNKNOWN。 */
    private volatile State wifiState = State.UNKNOWN;

    /** 全局检测使用的 OkHttpClient。 */
    private OkHttpClient httpClient;

    /**
     * 获取 ConnectivityChecker 单例。
     * 首次调用时初始化，依赖从 ServiceHolder 注入。
     *
     * @return ConnectivityChecker 单例
     */
    public static synchronized ConnectivityChecker getInstance() {
        // Creation happens lazily inside a synchronized method, so concurrent first calls still
        // build one instance; its dependencies are read from ServiceHolder only at that first
        // call.
        if (instance == null) {
            instance = new ConnectivityChecker();
        }
        return instance;
    }

    /**
     * 私有构造函数。
     * 从 ServiceHolder 获取 Context 和 AppInfo，创建 HTTP 客户端。
     */
    private ConnectivityChecker() {
        // When AppInfo is still null here, context and httpClient stay null, and since the
        // instance is built only once they are not filled in by later calls.
        appInfo = ServiceHolder.getInstance().getAppInfo();
        if (appInfo != null) {
            context = appInfo.getContext();

            // 通过 HttpClientFactory 创建统一配置的 OkHttpClient
            OkHttpClient.Builder builder = HttpClientFactory.createBasicClientBuilder(getContext(),
                    DeviceIdHelper.getInstance(getContext()).getDeviceId(),
                    appInfo.getSessionId());

            // One client is built and shared by every Global probe, carrying the device id and
            // session id as they were at construction time.
            httpClient = builder.build();
        }
    }

    /**
     * 触发双级连通性检测。
     * 发起 Global 检测，当前活跃网络为 WiFi 时再发起 Wifi 检测，均为异步。
     * 应用场景：
     * 1. BroadcastReceiver 收到网络状态变化时调用
     * 2. App 切换到前台时调用
     */
    public synchronized void checkConnectivity() {
        // A Global probe counts as running from when this method sets TEST_RUNNING until the
        // callback stores a final state. While it runs, no new one starts.
        if (globalState != State.TEST_RUNNING) {
            // Setting TEST_RUNNING before the thread starts, inside this synchronized method,
            // leaves no gap in which a second call could pass the check and start another Global
            // probe.
            setGlobalState(State.TEST_RUNNING);
            checkGlobalConnectionAsync();
        }

        if (wifiState != State.TEST_RUNNING) {
            // This reset means that, when the active network is not WIFI, the Wifi state reads
            // UNKNOWN rather than an earlier Wifi verdict; no event is posted for the reset.
            wifiState = State.UNKNOWN;
            MRNetworkInfo mrNetworkInfo = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo();
            // NetworkStateMonitor may not have set an active type yet, hence the null checks; only
            // an active WIFI network starts the Wifi probe, so on mobile data only the Global
            // probe runs.
            if (mrNetworkInfo != null && mrNetworkInfo.getActiveNetworkType() != null && mrNetworkInfo.getActiveNetworkType().equals(MRNetworkInfo.ActiveNetworkType.WIFI)) {
                setWifiState(State.TEST_RUNNING);
                checkWifiConnectionAsync();
            }
        }
    }

    /**
     * 全局连通性检测（异步）。
     * 通过 OkHttp + Retrofit 请求 NCSI URL，检测外网是否可达。
     * 检测逻辑：
     * 1. HTTP 成功且响应体包含期望内容 → IS_CONNECTED_TO_INTERNET
     * 2. HTTP 响应异常或内容不匹配 → IS_NOT_CONNECTED_TO_INTERNET
     * 3. 请求失败（网络不可达等）→ IS_NOT_CONNECTED_TO_INTERNET
     */
    private void checkGlobalConnectionAsync() {
        Thread statusIndicatorRunner = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // TEST_RUNNING is set again because the public setter may have changed the state
                // after checkConnectivity set it and before this thread ran.
                setGlobalState(State.TEST_RUNNING);

                // 请求前等待 2 秒
                try {
                    // The 2000 ms pause comes before the request, so a verdict arrives no sooner
                    // than two seconds after checkConnectivity; an interrupt only cuts the pause
                    // short and the probe still goes ahead.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    new StringBuilder().append("checkGlobalConnexionAsync - InterruptedException : ").append(e);
                }

                // Whatever globalState holds at this moment is posted, normally TEST_RUNNING, so
                // subscribers can show a pending state while the request is in flight.
                BusProvider.post(new GlobalConnectivityEvent(globalState));

                // A new Retrofit service is built on every probe around the shared httpClient; the
                // string converter delivers the body as a plain String for the marker check.
                UrlProbeService probeService = HttpClientFactory.createRetrofitBuilderWithFallbackUrl(ServiceHolder.getInstance().getAppInfo()).client(httpClient)
                        .addConverterFactory(new StringConverterFactory())
                        .build().create(UrlProbeService.class);

                Call<String> urlRequest;

                String url = getNcsiUrl();
                // The current millisecond time makes each probe URL distinct, e.g. the configured
                // URL plus "?timestamp=1234567890123", so no HTTP cache can answer with an earlier
                // result.
                String fullUrl = url + "?timestamp=" + System.currentTimeMillis();
                urlRequest = probeService.fetchUrl(fullUrl);

                Callback<String> callback = new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> pCall, Throwable pT) {
                        new StringBuilder().append("checkGlobalConnexionAsync - onFailure : ").append(pT.getMessage());
                        // Any transport failure, such as no route or a timeout, counts as no
                        // internet.
                        setGlobalState(State.IS_NOT_CONNECTED_TO_INTERNET);
                        BusProvider.post(new GlobalConnectivityEvent(globalState));

                    }

                    @Override
                    public void onResponse(Call<String> pCall, Response<String> pResponse) {
                        // Success needs a 2xx status, a non-null body and the marker anywhere in
                        // it; a 200 page with other content, or an empty body, falls to the else
                        // branch.
                        if (pResponse != null && pResponse.isSuccessful() && pResponse.body() != null && pResponse.body().contains(getExpectedResponse())) {
                            new StringBuilder().append("checkGlobalConnexionAsync - onResponse OK : ").append(pResponse.body());
                            setGlobalState(State.IS_CONNECTED_TO_INTERNET);
                        } else {
                            if (pResponse != null) {
                                new StringBuilder().append("checkGlobalConnexionAsync - onResponse KO : ").append(pResponse.code()).append("- Body : ").append(pResponse.body());
                            }
                            setGlobalState(State.IS_NOT_CONNECTED_TO_INTERNET);
                        }
                        // Posting happens for both outcomes, so each Global probe that reaches
                        // enqueue ends with one final event.
                        BusProvider.post(new GlobalConnectivityEvent(globalState));

                    }
                };
                // enqueue returns at once and the thread ends here; the verdict is set later, in
                // the callback.
                urlRequest.enqueue(callback);
            }
        });
        statusIndicatorRunner.start();
    }

    /**
     * Wifi 连通性检测（异步）。
     * 使用 BoundHttpRequester 发起 HTTP GET 请求检测连通性。
     *
     * 应用场景：仅在当前活跃网络为 WiFi 时触发。
     */
    private void checkWifiConnectionAsync() {
        Thread statusIndicatorRunner = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The same state is set again as in the Global probe, but the TEST_RUNNING event
                // follows right away, with no pause before the request.
                setWifiState(State.TEST_RUNNING);
                BusProvider.post(new WifiConnectivityEvent(wifiState));

                AppInfo appInfo = ServiceHolder.getInstance().getAppInfo();
                // A fresh requester is built per probe, using the session id current at this
                // moment rather than the one captured in httpClient.
                BoundHttpRequester boundHttpRequester = new BoundHttpRequester(getContext(), appInfo.getSessionId());

                String url = getNcsiUrl();
                String fullUrl = url + "?timestamp=" + System.currentTimeMillis();

                HttpURLConnection httpURLConnection = null;
                InputStream is = null;
                try {
                    URL realUrl = new URL(fullUrl);
                    HashMap<String, String> rstProperties = new HashMap<>();
                    rstProperties.put("User-Agent", appInfo.getUserAgent());
                    httpURLConnection = boundHttpRequester.get(realUrl, rstProperties);
                    if (httpURLConnection != null) {
                        // Only an exact 200 counts; unlike the Global probe's isSuccessful check,
                        // a 204 or other 2xx status, or a null connection, ends as
                        // IS_NOT_CONNECTED_TO_INTERNET at the fallthrough below.
                        if (httpURLConnection.getResponseCode() == 200) {
                            is = httpURLConnection.getInputStream();
                            String rstContent = BoundHttpRequester.readStream(is);
                            new StringBuilder().append("checkWifiConnexionAsync - content=").append(rstContent);
                            if (rstContent.contains(getExpectedResponse())) {
                                setWifiState(State.IS_CONNECTED_TO_INTERNET);
                                BusProvider.post(new WifiConnectivityEvent(wifiState));
                                return;
                            }

                            setWifiState(State.IS_NOT_CONNECTED_TO_INTERNET);
                            BusProvider.post(new WifiConnectivityEvent(wifiState));
                            return;
                        }
                    }
                    setWifiState(State.IS_NOT_CONNECTED_TO_INTERNET);
                    BusProvider.post(new WifiConnectivityEvent(wifiState));

                } catch (IOException e) {
                    new StringBuilder().append("checkWifiConnexionAsync - Exception wifi connection ").append(e.getMessage());
                    setWifiState(State.IS_NOT_CONNECTED_TO_INTERNET);
                    BusProvider.post(new WifiConnectivityEvent(wifiState));
                }
                // A bug that can appear in 6.0.0
                catch (SecurityException se) {
                    new StringBuilder().append("checkWifiConnexionAsync - Bug that can appear in 6.0.0: ").append(se);
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", se.getMessage() + "-" + se.getCause());
                    // A SecurityException is the one outcome that yields UNKNOWN instead of a
                    // negative verdict.
                    setWifiState(State.UNKNOWN);
                    BusProvider.post(new WifiConnectivityEvent(wifiState));
                } finally {
                    // Cleanup runs on every path, including the early returns; a failure to close
                    // the stream is ignored because the verdict has already been posted.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        });
        statusIndicatorRunner.start();

    }

    /**
     * 同步 Wifi 连通性检测。
     * 仅在存在 WiFi 信息时发起请求，否则将 WiFi 状态置为 UNKNOWN。
     *
     * @return true 表示 WiFi 可连通
     */
    public boolean checkWifiConnectionSync() {
        // The whole request runs on the calling thread and blocks until the body is read; Android
        // rejects network I/O on the main thread, so this needs a worker thread.
        MRNetworkInfo mrNetworkInfo = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo();
        new StringBuilder().append("checkWifiConnexionSync : ").append(mrNetworkInfo);
        // The probe is gated on stored Wifi info, not on the active network type that
        // checkConnectivity checks.
        if (mrNetworkInfo != null && mrNetworkInfo.getMRWifiInfo() != null) {
            AppInfo appInfo = ServiceHolder.getInstance().getAppInfo();
            BoundHttpRequester boundHttpRequester = new BoundHttpRequester(getContext(), appInfo.getSessionId());

            String url = getNcsiUrl();
            String fullUrl = url + "?timestamp=" + System.currentTimeMillis();

            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            try {
                URL realUrl = new URL(fullUrl);
                HashMap<String, String> rstProperties = new HashMap<>();
                rstProperties.put("User-Agent", appInfo.getUserAgent());
                httpURLConnection = boundHttpRequester.get(realUrl, rstProperties);
                new StringBuilder().append("checkWifiConnexionSync httpURLConnection : ").append(httpURLConnection);
                if (httpURLConnection != null) {
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setDefaultUseCaches(false);

                    new StringBuilder().append("checkWifiConnexionSync httpURLConnection.getResponseCode : ").append(httpURLConnection.getResponseCode()).append("-").append(httpURLConnection.getResponseMessage());
                    // A non-200 status returns false without touching wifiState, as does a null
                    // connection; only a 200 response or an IOException sets a verdict here.
                    if (httpURLConnection.getResponseCode() == 200) {
                        is = httpURLConnection.getInputStream();
                        String rstContent = BoundHttpRequester.readStream(is);

                        if (rstContent.contains(getExpectedResponse())) {
                            setWifiState(State.IS_CONNECTED_TO_INTERNET);
                            new StringBuilder().append("checkWifiConnexionSync rst : ").append(wifiState);

                            // The finally block still disconnects and closes the stream before
                            // true reaches the caller.
                            return true;
                        }

                        setWifiState(State.IS_NOT_CONNECTED_TO_INTERNET);
                        new StringBuilder().append("checkWifiConnexionSync rst : ").append(wifiState);
                    }
                }
            } catch (IOException e) {
                new StringBuilder().append("Exception wifi connection ").append(e.getMessage());
                setWifiState(State.IS_NOT_CONNECTED_TO_INTERNET);
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

            }
        } else {
            // Without Wifi info no request is made; the state becomes UNKNOWN and false is
            // returned, with no event.
            setWifiState(State.UNKNOWN);
        }
        return false;
    }

    /**
     * 通知订阅者当前连通性状态。
     * 通过 BusProvider 发送 GlobalConnectivityEvent（Global）和 WifiConnectivityEvent（Wifi）事件。
     */
    public void notifyStates() {
        // Both current states are posted again unchanged; NetworkStateMonitor calls this after
        // setting both states directly.
        BusProvider.post(new GlobalConnectivityEvent(globalState));
        BusProvider.post(new WifiConnectivityEvent(wifiState));
    }

    /**
     * 设置全局连通性状态。
     *
     * @param pGlobalState 新的 Global 状态
     */
    public void setGlobalState(State pGlobalState) {
        // No event is posted here; subscribers only learn of the change through a later post.
        globalState = pGlobalState;
    }

    public State getGlobalState() {
        return globalState;
    }

    /**
     * 设置 WiFi 连通性状态。
     *
     * @param pWifiState 新的 Wifi 状态
     */
    public void setWifiState(State pWifiState) {
        wifiState = pWifiState;
    }

    /**
     * 获取期望的 HTTP 响应内容。
     * 固定值 "Welcome,it is done!"，用于验证 NCSI 探测是否成功到达。
     * 应用场景：内容匹配时作为成功判定依据。
     *
     * @return 期望的响应内容字符串
     */
    private String getExpectedResponse() {
        // The marker is matched with contains, so the body may hold this text among other content.
        return "Welcome,it is done!";
    }

    /**
     * 获取 NCSI（Network Connectivity Status Indicator）探测地址。
     * 通过 AppRemoteConfig 远程动态配置。
     *
     * @return 远端探测地址
     */
    private String getNcsiUrl() {
        // The URL is read again on every probe, so a changed remote value applies to the next
        // probe without rebuilding anything.
        return AppRemoteConfig.INSTANCE.getString("ncsi_url");
    }

    /**
     * 获取 Context。
     *
     * @return Context
     */
    private Context getContext() {
        return context;
    }
}
