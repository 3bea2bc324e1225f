/*
 * Adds identification headers and query parameters to each request passing through this OkHttp
 * interceptor. The constructor stores the user id and maps the network code from NetworkUtils2 to
 * a label once, so a client created on Wi-Fi keeps sending "Wifi" after the connection changes.
 * intercept reads session id, user agent and platform from the SpeedTestController environment on
 * every call.
 */
package httpclient;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import network.NetworkUtils2;
import speedtest2.SpeedTestController;

public class AppHeaderInterceptor implements Interceptor {

    public String networkType;
    public String puid;

    /**
     * Example: codes 2, 3 and 7 give "3G", and any code not listed, such as 5 or 6, gives
     * "DEFAULT".
     */
    public AppHeaderInterceptor(String userId, String appBundle) {
        this.puid = userId;
        // network type codes as reported by NetworkUtils2
        switch (NetworkUtils2.getNetworkInfo(SpeedTestController.getInstance().getEnvironment().getContext()).getNetwork()) {
            case 1:
                networkType = "2G";
                break;
            case 2:
            case 3:
            case 7:
                networkType = "3G";
                break;
            case 4:
                networkType = "Wifi";
                break;
            case 8:
            case 9:
                networkType = "4G";
                break;
            case 10:
                networkType = "5G";
                break;
            default:
                networkType = "DEFAULT";
                break;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a controller instance the request is not sent and an IOException is thrown.
        if (SpeedTestController.getInstance() != null) {
            String sessionId = SpeedTestController.getInstance().getEnvironment().getSessionId();
            String envUserAgent = SpeedTestController.getInstance().getEnvironment().getUserAgent();
            String platform = SpeedTestController.getInstance().getEnvironment().getPlatform();

            HttpUrl.Builder url = request.url().newBuilder();
            // addQueryParameter appends, so a URL that already carries appName or appVer ends up
            // with two values.
            HttpUrl parameterUrl = url.addQueryParameter("appName", sessionId).addQueryParameter("appVer", platform).build();
            // addHeader appends rather than replaces, so a request that already has User-Agent or
            // Accept sends both values.
            Request newRequest = request.newBuilder()
                    .addHeader("PUID", puid)
                    .addHeader("MR_BEARER", networkType)
                    .addHeader("User-Agent", envUserAgent)
                    .addHeader("Accept", "application/json")
                    .url(parameterUrl)
                    .build();
            return chain.proceed(newRequest);
        }
        throw new IOException("SpeedTestController instance is not available");
    }


}
