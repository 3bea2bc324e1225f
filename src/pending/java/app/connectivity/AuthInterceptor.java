/*
 * OkHttp interceptor that marks each outgoing request with app and device identification. The
 * bearer value is taken once in the constructor from NetworkStateMonitor's network info, falling
 * back to "DEFAULT". intercept reads the app name, version and user agent from SpeedTestManager2's
 * context provider on every call. It then appends appName and appVer query parameters and PUID,
 * MR_BEARER, User-Agent and Accept headers before proceeding down the chain.
 */
package app.connectivity;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import speedtest.SpeedTestManager2;

public class AuthInterceptor implements Interceptor {

    public String bearer;
    public String puid;

    /**
     * The bearer is fixed for this interceptor's lifetime, and later network changes are not
     * reflected in requests.
     */
    public AuthInterceptor(String puid, String bearer) {
        this.puid = puid;
        if (NetworkStateMonitor.getInstance(SpeedTestManager2.getInstance().getContextProvider().getContext()) != null
                && NetworkStateMonitor.getInstance(SpeedTestManager2.getInstance().getContextProvider().getContext()).getMRNetworkInfo() != null) {
            this.bearer = NetworkStateMonitor.getInstance(SpeedTestManager2.getInstance().getContextProvider().getContext()).getMRNetworkInfo().getCurrentBearer();
        } else {
            this.bearer = "DEFAULT";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = chain.request();
        SpeedTestManager2 speedTestManager = SpeedTestManager2.getInstance();
        if (speedTestManager != null && speedTestManager.getContextProvider() != null) {
            String appName = speedTestManager.getContextProvider().getAppName();
            String ua = speedTestManager.getContextProvider().getUserAgent();
            String appVer = speedTestManager.getContextProvider().getAppVersion();
            // addQueryParameter appends, so a request that already has appName or appVer ends up
            // carrying both values.
            HttpUrl url = newRequest.url().newBuilder()
                    .addQueryParameter("appName", appName)
                    .addQueryParameter("appVer", appVer)
                    .build();
            // addHeader adds rather than replaces, so any User-Agent or Accept header set earlier
            // on the request stays next to these.
            newRequest = newRequest.newBuilder()
                    .addHeader("PUID", puid)
                    .addHeader("MR_BEARER", bearer)
                    .addHeader("User-Agent", ua)
                    .addHeader("Accept", "application/json")
                    .url(url)
                    .build();
            return chain.proceed(newRequest);
        }
        // With no context provider the request is not sent and an IOException is thrown.
        throw new IOException("SpeedTestManager2 context provider is not available");
    }
}
