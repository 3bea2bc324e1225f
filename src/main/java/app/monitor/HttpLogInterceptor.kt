/*
 * Passes each request down the OkHttp chain unchanged and returns the chain's response. The nested
 * Builder creates an instance from a Context alone, leaving every other argument null.
 */
package app.monitor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class HttpLogInterceptor @JvmOverloads constructor(context: Context, collector: Any? = null, maxContentLength: Any? = null, headersToRedact: Any? = null, alwaysReadResponseBody: Any? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    class Builder(val context: Context) {
        fun build(): HttpLogInterceptor {
            return HttpLogInterceptor(context)
        }
    }
}
