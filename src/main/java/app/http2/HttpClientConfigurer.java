/*
 * Returns the given OkHttp builder unchanged, applying no settings.
 */
package app.http2;

import okhttp3.OkHttpClient;

public class HttpClientConfigurer {

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder;
    }
}
