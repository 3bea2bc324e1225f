package app.network2;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.config4.AppInfo;
import app.config4.ServiceHolder;
import app.http3.HttpClientDefaults;
import app.monitor.HttpLogInterceptor;
import cookie.CookieJarProvider;

/**
 * Factory class that handles creation of OkHttpClient and Retrofit builders.
 */
public class HttpClientFactory {

    public static Cache cache;

    /**
     * Lazily creates one shared 10 MiB (10 * 1024 * 1024 bytes) disk cache under the app cache
     * directory; synchronized so only one Cache owns that directory.
     */
    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new Cache(new File(context.getCacheDir(), "okhttp"), 10 * 1024 * 1024);
        }
        return cache;
    }

    /**
     * Creates a builder with or without cookie jar depending on the configuration.
     *
     * @param context the context.
     * @return the OkHttpClient builder.
     */
    public static synchronized OkHttpClient.Builder createHttpClientBuilder(Context context, String puid, String versionCode) {
        if (ServiceHolder.getInstance().getAppInfo().isDebug()) {
            return createSecureClientBuilder(context, puid, versionCode);
        } else {
            return createBasicClientBuilder(context, puid, versionCode);
        }
    }

    /**
     * Creates the OkHttpClient builder with log interceptor and cookie jar.
     *
     * @param context the context.
     * @return the OkHttpClient builder.
     */
    public static synchronized OkHttpClient.Builder createSecureClientBuilder(Context context, String puid, String versionCode) {
        // Interceptors run in the order added, so the header interceptor's changes are visible to
        // the log interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(getCache(context))
                .addInterceptor(new HeaderInterceptor(puid, versionCode))
                .addInterceptor(new HttpLogInterceptor.Builder(context).build())
                .cookieJar(CookieJarProvider.getInstance(context).getCookieJar());

        // Read and connect timeouts are 10 s each before the shared defaults are applied, which
        // may override them.
        return HttpClientDefaults.withDefaults(builder
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
    }

    /**
     * Creates the basic OkHttpClient builder.
     *
     * @param context the context.
     * @return the OkHttpClient builder.
     */
    public static synchronized OkHttpClient.Builder createBasicClientBuilder(Context context, String puid, String versionCode) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(getCache(context))
                .addInterceptor(new HeaderInterceptor(puid, versionCode))
                .addInterceptor(new HttpLogInterceptor.Builder(context).build());
        return HttpClientDefaults.withDefaults(builder
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
    }

    /**
     * Debug builds use the base URL; others use the value of getVersionName() as the base URL.
     */
    public static Retrofit.Builder createRetrofitBuilder(Context context) {
        ServiceHolder serviceProvider = ServiceHolder.getInstance();
        if (serviceProvider.getAppInfo().isDebug()) {
            return createRetrofitBuilderWithBaseUrl(serviceProvider.getAppInfo());
        } else {
            return createRetrofitBuilderWithFallbackUrl(serviceProvider.getAppInfo());
        }
    }

    /**
     * Creates a Retrofit builder on the base URL.
     *
     * @param appInfo the AppInfo object.
     */
    public static Retrofit.Builder createRetrofitBuilderWithBaseUrl(AppInfo appInfo) {
        // Retrofit requires a valid base URL ending in "/", otherwise baseUrl throws.
        return new Retrofit.Builder()
                .baseUrl(appInfo.getBaseUrl());
    }

    /**
     * Creates a Retrofit builder on the fallback URL.
     *
     * @param appInfo the AppInfo object.
     */
    public static Retrofit.Builder createRetrofitBuilderWithFallbackUrl(AppInfo appInfo) {
        return new Retrofit.Builder()
                .baseUrl(appInfo.getVersionName());
    }
}
