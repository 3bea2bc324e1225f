/*
 * OkHttp interceptor that attaches the stored auth cookie to every outgoing request and then
 * inspects the response. A 401 invalidates authentication and posts a logout event. Otherwise, any
 * Set-Cookie value starting with "wassup=" replaces the stored cookie, which the next request then
 * reads.
 */
package app.network.interceptor

import android.content.Context
import app.common3.AppLogger
import app.contract.LogoutEvent
import bus.BusProvider
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.context.AppRequestContext
import okhttp3.Interceptor
import okhttp3.Response

class WassupCookieInterceptor(val context: Context? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val authCookie = AuthentManager.peekInstance().authCookieString_

        authCookie?.let {
            AppLogger.warning("OkHttp", "Adding Header: Cookie")
            try {
                requestBuilder.addHeader("Cookie", authCookie)
            } catch (e: IllegalArgumentException) {
                requestBuilder.removeHeader("Cookie")
            }
        }

        val response = chain.proceed(requestBuilder.build())

        // A 401 skips Set-Cookie handling entirely.
        if (response.code == 401) {
            AppRequestContext.authentInvalidate?.onAuthentInvalidate(context)
            BusProvider.post(LogoutEvent())
        } else if(response.headers("Set-Cookie").isNotEmpty()) {
            response.headers("Set-Cookie").forEach { cookie ->
                if(cookie.startsWith("wassup=")) {
                    AppLogger.verbose("WassupCookiesInterceptor", "Set cookie !")
                    // The whole header value, attributes included, is stored, and if several
                    // match, the last one wins.
                    AuthentManager.peekInstance().setAuthCookieString(cookie)
                }
            }
        }

        return response
    }

    companion object
}
