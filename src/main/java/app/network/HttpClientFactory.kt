/*
 * Supplies the OkHttp and Retrofit builders used for network calls. Every client built here shares
 * one disk cache, uses timeouts read from AppRequestContext, and runs a cookie interceptor
 * followed by the header interceptor. The Retrofit base URL comes from the constructor, or from
 * AppRequestContext when none is given.
 */
package app.network

import android.content.Context
import app.network.builders.RetrofitBuilders
import app.network.interceptor.WassupCookieInterceptor
import com.orange.care.core.context.AppRequestContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

open class HttpClientFactory(private val context: Context?, private val baseUrl: String?) : RetrofitBuilders {
    companion object {
        /**
         * The cache is shared across all instances and created on the first createOkHttpBuilder
         * call.
         */
        var cache: Cache? = null;
    }
    override fun createOkHttpBuilder(): OkHttpClient.Builder {
        if (cache == null) {
            // 100 * 1024 * 1024 is 104,857,600 bytes in the app cache directory. The !! requires a
            // non-null context for the first call.
            cache = Cache(this.context!!.cacheDir, 100L * 1024 * 1024)
        }
        val builder = OkHttpClient.Builder()
        builder.cache(cache)
        configureClient(builder)
        return builder
    }

    fun configureClient(client: OkHttpClient.Builder) {
        // Both timeouts are treated as milliseconds.
        client.connectTimeout(AppRequestContext.httpTimeOut.toLong(), TimeUnit.MILLISECONDS)
        client.readTimeout(AppRequestContext.httpReadTimeout.toLong(), TimeUnit.MILLISECONDS)
        // OkHttp runs application interceptors in the order they are added, so the cookie
        // interceptor sees each request before the header interceptor.
        client.interceptors().add(WassupCookieInterceptor(context))
        client.interceptors().add(ErableHeaderInterceptor(context))
    }

    override fun builder(): Retrofit.Builder {
        var baseUrl = baseUrl;
        // A base URL given to the constructor takes precedence over the one in AppRequestContext.
        if (baseUrl == null) {
            baseUrl = AppRequestContext.appErbBaseUrl
            if (baseUrl == null) {
                baseUrl = ""
            }
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
    }
}
