/*
 * Probes whether the device reaches the internet and posts the outcome on the event bus, tracking
 * a global state and a Wi-Fi state separately. checkConnectivity is the entry point: it marks a
 * state TEST_RUNNING before starting its background thread, so repeat calls during a probe start
 * nothing new. The global probe fetches a remote-configured URL through Retrofit and the shared
 * OkHttp client. The Wi-Fi probe runs only when NetworkStateMonitor reports Wi-Fi as active and
 * fetches the same URL through HttpClient2. Both count as connected only when the response body
 * contains a fixed marker string.
 */
package app.connectivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import app.identity.DeviceIdProvider;
import app.network3.TestEnvironment;
import bus.BusProvider;
import com.orange.care.core.AppRemoteConfig;
import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent;
import com.orange.labs.mrnetworkcore.itf.events.GlobalConnectivityEvent;
import com.orange.labs.mrnetworkcore.itf.events.WifiConnectivityEvent;
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;
import speedtest.SpeedTestManager2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectivityChecker {
    /**
     * Both states are volatile because probe threads and network callbacks write them while other
     * threads read them.
     */
    public volatile ConnectivityCheckerEvent.State wifiState;
    public volatile ConnectivityCheckerEvent.State globalState;
    public Context context = null;
    public OkHttpClient httpClient;
    public TestEnvironment appConfig;

    public static ConnectivityChecker instance;

    /**
     * Both states start at UNKNOWN. The client, context and configuration are filled in only when
     * SpeedTestManager2 already exists and has a context provider. Otherwise appConfig stays null,
     * and because the singleton is built once, every later probe thread ends at once with UNKNOWN.
     */
    public ConnectivityChecker() {
        wifiState =  ConnectivityCheckerEvent.State.UNKNOWN;
        globalState =  ConnectivityCheckerEvent.State.UNKNOWN;
        if (SpeedTestManager2.getInstance() != null) {
            appConfig = SpeedTestManager2.getInstance().getContextProvider();
            if (appConfig != null) {
                context = appConfig.getContext();
                String bearer = DeviceIdProvider.getInstance(getContext()).getDeviceId();
                String puid = appConfig.getPlatform();
                httpClient = HttpClientFactory.newHttpClientBuilder(getContext(), bearer, puid).build();
            }
        }
    }

    /**
     * Get singleton instance
     *
     * @return
     */
    public static synchronized ConnectivityChecker getInstance() {
        if (instance == null) {
            instance = new ConnectivityChecker();
        }
        return instance;
    }

    /**
     * Synchronized so that two callers cannot both see a non-running state and start duplicate
     * probes. A running global probe is left alone. The Wi-Fi state is reset to UNKNOWN and a
     * Wi-Fi probe is started only when the monitor's snapshot names Wi-Fi as active, so on mobile
     * data the Wi-Fi state stays UNKNOWN.
     */
    public synchronized void checkConnectivity() {
        if (globalState != ConnectivityCheckerEvent.State.TEST_RUNNING) {
            globalState = ConnectivityCheckerEvent.State.TEST_RUNNING;
            checkGlobalConnexion();
        }
        if (wifiState != ConnectivityCheckerEvent.State.TEST_RUNNING) {
            wifiState = ConnectivityCheckerEvent.State.UNKNOWN;
            MRNetworkInfo networkInfo = NetworkStateMonitor.getInstance(getContext()).getMRNetworkInfo();
            if (networkInfo != null
                    && networkInfo.getActiveNetworkType() != null
                    && networkInfo.getActiveNetworkType().equals(MRNetworkInfo.ActiveNetworkType.WIFI)) {
                wifiState = ConnectivityCheckerEvent.State.TEST_RUNNING;
                checkWifiConnexion();
            }
        }
    }

    public final void checkGlobalConnexion(){
        // Runs on a new background-priority thread because the check sleeps and performs network
        // I/O.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Without configuration there is no base URL or client, so the probe reports
                // UNKNOWN instead of a result.
                if (appConfig == null) {
                    globalState = ConnectivityCheckerEvent.State.UNKNOWN;
                    BusProvider.post(new GlobalConnectivityEvent(globalState));
                    return;
                }
                globalState =  ConnectivityCheckerEvent.State.TEST_RUNNING;
                try {
                    // Waits two seconds before posting TEST_RUNNING and sending the request; an
                    // interrupt only cuts the wait short, and the probe still goes ahead.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("checkGlobalConnexionAsync - InterruptedException : ").append(e);
                }
                BusProvider.post(new GlobalConnectivityEvent(globalState));
                // A new Retrofit instance is built for each probe, using the test environment's
                // base URL, the shared authenticated client and StringConverterFactory for the
                // Call<String> result.
                ProbeApi api = HttpClientFactory.newRetrofitBuilder(appConfig)
                        .client(httpClient)
                        .addConverterFactory(new StringConverterFactory())
                        .build()
                        .create(ProbeApi.class);
                // The timestamp query parameter makes each probe URL different, so a cached
                // response from an earlier probe URL is not reused. For example, probes at 1000
                // and 1001 ms request url?timestamp=1000 and url?timestamp=1001.
                api.probe(getProbeUrl()+"?timestamp="+System.currentTimeMillis()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Connected requires all four: a response, a 2xx status, a non-null body,
                        // and the marker anywhere in that body. A 200 page without the marker
                        // counts as not connected.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().contains(getExpectedBody())) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("checkGlobalConnexionAsync - onResponse OK : ").append(response.body());
                            globalState =  ConnectivityCheckerEvent.State.IS_CONNECTED_TO_INTERNET;
                        } else {
                            if (response != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("checkGlobalConnexionAsync - onResponse KO : ").append(response.code()).append("- Body : ").append(response.body());
                            }
                            globalState =  ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET;
                        }
                        BusProvider.post(new GlobalConnectivityEvent(globalState));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("checkGlobalConnexionAsync - onFailure : ").append(t.getMessage());
                        // Transport failures are reported as not connected, not as unknown.
                        globalState =  ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET;
                        BusProvider.post(new GlobalConnectivityEvent(globalState));
                    }
                });
            }
        });
        thread.start();
    }

    public final void checkWifiConnexion(){
        // Unlike the global probe, there is no initial delay, and the request goes through
        // HttpClient2 with only a User-Agent header instead of the shared authenticated client.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (appConfig == null) {
                    wifiState = ConnectivityCheckerEvent.State.UNKNOWN;
                    BusProvider.post(new WifiConnectivityEvent(wifiState));
                    return;
                }
                wifiState = ConnectivityCheckerEvent.State.TEST_RUNNING;
                BusProvider.post(new WifiConnectivityEvent(wifiState));
                HttpClient2 client = new HttpClient2(getContext());
                HttpURLConnection urlConnection = null;
                InputStream in = null;

                try {
                    URL url = new URL(getProbeUrl()+"?timestamp="+System.currentTimeMillis());
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", appConfig.getUserAgent());
                    urlConnection = client.get(url, headers);
                    // Only an exact 200 counts here, whereas the global probe accepts any 2xx; any
                    // other status or a null connection means not connected.
                    if (urlConnection != null && urlConnection.getResponseCode() == 200) {
                        in = urlConnection.getInputStream();
                        String content = HttpClient2.readStream(in);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("checkWifiConnexionAsync - content=").append(content);
                        if (content.contains(getExpectedBody())) {
                            wifiState = ConnectivityCheckerEvent.State.IS_CONNECTED_TO_INTERNET;
                            BusProvider.post(new WifiConnectivityEvent(wifiState));
                        } else {
                            wifiState = ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET;
                            BusProvider.post(new WifiConnectivityEvent(wifiState));
                        }
                    } else {
                        wifiState = ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET;
                        BusProvider.post(new WifiConnectivityEvent(wifiState));
                    }

                }  catch (IOException e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("checkWifiConnexionAsync - Exception wifi connection ")
                            .append(e.getMessage());
                    wifiState = ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET;
                    BusProvider.post(new WifiConnectivityEvent(wifiState));
                } catch (SecurityException e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("checkWifiConnexionAsync - Bug that can appear in 6.0.0: ").append(e);
                    Bundle event = new Bundle();
                    event.putString("exception", e.getMessage()+"-"+e.getCause());
                    wifiState = ConnectivityCheckerEvent.State.UNKNOWN;
                    BusProvider.post(new WifiConnectivityEvent(wifiState));
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Reposts both current states. NetworkStateMonitor calls this after changing the states
     * through the setters, which post nothing themselves.
     */
    public void notifyStates() {
        BusProvider.post(new GlobalConnectivityEvent(globalState));
        BusProvider.post(new WifiConnectivityEvent(wifiState));
    }

    public ConnectivityCheckerEvent.State getGlobalState() {
        return globalState;
    }

    /**
     * Writing a state other than TEST_RUNNING lifts the guard in checkConnectivity, and a probe
     * already in flight still writes its own result when it completes.
     */
    public void setWifiState(ConnectivityCheckerEvent.State wifiState) {
        this.wifiState = wifiState;
    }

    public void setGlobalState(ConnectivityCheckerEvent.State globalState) {
        this.globalState = globalState;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Read from remote config on every probe, so a changed ncsi_url takes effect on the next
     * check.
     */
    public final String getProbeUrl() {
        return AppRemoteConfig.INSTANCE.getString("ncsi_url");
    }

    /**
     * Matched with contains, so the body may have other text around this marker.
     */
    public final String getExpectedBody() {
        return "Welcome,it is done!";
    }
}
