/*
 * Builds OkHttp client builders and Retrofit builders, choosing the variant from the
 * SpeedTestController environment's debug flag. Both clients share one disk cache, add
 * AppHeaderInterceptor before HttpLogInterceptor so the logged request already carries the added
 * headers, use 10-second read and connect timeouts, and pass through HttpClientConfigurer. Callers
 * receive builders and call build themselves.
 */
package httpclient;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.cookies.CookieManager2;
import app.http2.HttpClientConfigurer;
import app.monitor.HttpLogInterceptor;
import app.network3.TestEnvironment;
import speedtest2.SpeedTestController;

public class HttpClientFactory {

    /**
     * Public and static, so an assignment here changes the cache handed to every later client.
     */
    public static Cache cache;

    /**
     * synchronized so that concurrent first calls create a single Cache. The context of the first
     * call fixes the okhttp directory, and contexts passed later are ignored.
     */
    public synchronized static Cache getCache(Context context) {
        if (cache == null) {
            File cacheDir = new File(context.getCacheDir(), "okhttp");
            // 10 MiB
            cache = new Cache(cacheDir, 10485760L);
        }
        return cache;
    }

    /**
     * Debug environments get the client with the CookieManager2 cookie jar and others get the
     * basic one. Requires SpeedTestController.getInstance() to be non-null.
     */
    public synchronized static OkHttpClient.Builder createClient(Context context, String userId, String appBundle) {
        if (SpeedTestController.getInstance().getEnvironment().isDebug()) {
            return createCookieClient(context, userId, appBundle);
        } else {
            return createBasicClient(context, userId, appBundle);
        }
    }

    public synchronized static OkHttpClient.Builder createCookieClient(Context context, String userId, String appBundle) {
        return HttpClientConfigurer.configure(new OkHttpClient.Builder()
                .cache(getCache(context))
                .addInterceptor(new AppHeaderInterceptor(userId, appBundle)) // Interceptor to add extra header
                .addInterceptor(new HttpLogInterceptor.Builder(context).build())
                .cookieJar(CookieManager2.getInstance(context).getCookieJar())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
    }

    public synchronized static OkHttpClient.Builder createBasicClient(Context context, String userId, String appBundle) {
        return HttpClientConfigurer.configure(new OkHttpClient.Builder()
                .cache(getCache(context))
                .addInterceptor(new AppHeaderInterceptor(userId, appBundle)) // Interceptor to add extra header
                .addInterceptor(new HttpLogInterceptor.Builder(context).build())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
    }

    /**
     * In debug mode the base URL comes from environment.getNetworkType(), otherwise from
     * getClientId(). Retrofit's baseUrl throws IllegalArgumentException for a string that is not a
     * valid HTTP URL.
     */
    public static Retrofit.Builder createRetrofitBuilder(Context context) {
        if (SpeedTestController.getInstance().getEnvironment().isDebug()) {
            return createPrimaryRetrofit(SpeedTestController.getInstance().getEnvironment());
        } else {
            return createSecondaryRetrofit(SpeedTestController.getInstance().getEnvironment());
        }
    }

    public static Retrofit.Builder createPrimaryRetrofit(TestEnvironment environment) {
        return new Retrofit.Builder().baseUrl(environment.getNetworkType());
    }

    public static Retrofit.Builder createSecondaryRetrofit(TestEnvironment environment) {
        return new Retrofit.Builder().baseUrl(environment.getClientId());
    }
}
