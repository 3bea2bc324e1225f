/*
 * Builds the HTTP stack for the connectivity probe. The OkHttp builder shares one on-disk cache,
 * adds auth and logging interceptors and sets 10-second read and connect timeouts before
 * HttpClientConfig.configure returns the final builder. The Retrofit builder takes its base URL
 * from the test environment.
 */
package app.connectivity;

import android.content.Context;

import app.http.HttpClientConfig;
import app.monitor.HttpLogInterceptor;
import app.network3.TestEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Build new httpClient
 *
 */
public class HttpClientFactory {

    /**
     * Created once under the class lock and shared by every client built here, so they all use the
     * same 10 MB directory named okhttp under the app's cache dir. The context matters only on the
     * first call.
     */
    public static Cache cache;

    /**
     * New Cache
     *
     * @param context context,
     * @return cache
     */
    public synchronized static Cache getCache(Context context) {
        if (cache == null) {
            cache = new Cache(new File(context.getCacheDir(), "okhttp"), 10 * 1024 * 1024); // 10 MB
        }
        return cache;
    }

    /**
     * New http client
     *
     * @param context context,
     * @param bearer  token
     * @return httpclient
     */
    public synchronized static OkHttpClient.Builder newHttpClientBuilder(Context context, String bearer, String puid) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(getCache(context))
                .addInterceptor(new AuthInterceptor(bearer, puid))
                .addInterceptor(new HttpLogInterceptor.Builder(context).build());
        return HttpClientConfig.configure(builder
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
        );
    }

    /**
     * The environment's getClientId() value becomes the base URL that relative request paths
     * resolve against.
     */
    public static Retrofit.Builder newRetrofitBuilder(TestEnvironment module) {
        return new Retrofit.Builder()
                .baseUrl(module.getClientId());
    }
}
