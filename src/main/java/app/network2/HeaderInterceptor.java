/*
 * OkHttp interceptor that rewrites each request with values from ServiceHolder's app info: appName
 * and appVer query parameters and PUID, User-Agent and Accept headers. The request fails with an
 * IOException when that info is missing.
 */
package app.network2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.config4.ServiceHolder;

public class HeaderInterceptor implements Interceptor {
    public String appVersion;
    public String puid;

    public HeaderInterceptor(String puid, String appVersion) {
        this.appVersion = appVersion;
        this.puid = puid;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        ServiceHolder serviceProvider = ServiceHolder.getInstance();
        // With no app info the request is not sent and an IOException is thrown.
        if (serviceProvider == null || serviceProvider.getAppInfo() == null) {
            throw new IOException("ServiceHolder app info is not available");
        }

        String brand = serviceProvider.getAppInfo().getBrand();
        String ua = serviceProvider.getAppInfo().getUserAgent();
        String sid = serviceProvider.getAppInfo().getSessionId();

        // appName takes the brand and appVer takes the session id; addQueryParameter appends, so
        // existing parameters of the same name stay.
        HttpUrl newUrl = originalRequest.url().newBuilder()
                .addQueryParameter("appName", brand)
                .addQueryParameter("appVer", sid)
                .build();

        // addHeader appends rather than replaces, so a User-Agent already on the request is sent
        // alongside this one.
        Request newRequest = originalRequest.newBuilder()
                .addHeader("PUID", puid)
                .addHeader("User-Agent", ua)
                .addHeader("Accept", "application/json")
                .url(newUrl)
                .build();

        return chain.proceed(newRequest);
    }
}
