/*
 * Adds a fixed set of app, OS and device headers to every request that passes through the OkHttp
 * chain, then forwards the rebuilt request. The app name and version come from AppRequestContext,
 * the device values from DeviceInfo and Build. A fresh random request id is generated for each
 * call.
 */
package app.network

import android.content.Context
import android.os.Build
import app.common3.AppLogger
import app.common3.DeviceInfo
import app.network.builders.ApiHttpUtils
import com.orange.care.core.context.AppRequestContext
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.UUID

/**
 * @class ErableHeaderInterceptor
 * @description Interceptor for http network calls, to add default mandatory headers
 */
class ErableHeaderInterceptor(private val context: Context?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The user agent is computed on each request, not cached.
        val userAgent: String = DeviceInfo.getUserAgent();
        val original = chain.request()
        val builder = original.newBuilder()

        // Adding ERB Headers
        ApiHttpUtils.addSafeHeader(builder, "X-App-Name", (AppRequestContext.appErbName)!!)
        // Both this and the app-name header use !!, so AppRequestContext must hold the app name
        // and version before the first request, or intercept throws.
        ApiHttpUtils.addSafeHeader(builder, "X-App-Ver", (AppRequestContext.appVersion)!!)
        ApiHttpUtils.addSafeHeader(builder, "X-App-OS-Name", "android")
        ApiHttpUtils.addSafeHeader(builder, "X-App-OS-Version", android.os.Build.VERSION.RELEASE)
        // The context passed to this interceptor may be null and is handed on unchanged.
        ApiHttpUtils.addSafeHeader(builder, "X-App-Mid", DeviceInfo.getUniqueId(context))
        ApiHttpUtils.addSafeHeader(builder, "X-App-Device-Name", Build.MODEL)
        ApiHttpUtils.addSafeHeader(builder, "X-App-Device-Manufacturer", Build.MANUFACTURER)
        ApiHttpUtils.addSafeHeader(builder, "X-App-Device-Type", "smartphone")
        ApiHttpUtils.addSafeHeader(builder, "X-ORANGE-Caller-Id", "OEM")
        ApiHttpUtils.addSafeHeader(builder, "X-ORANGE-Origin-Id", "OEM")
        // Only a NullPointerException is caught; in that case the request goes out without a
        // request-id header.
        try {
            ApiHttpUtils.addSafeHeader(builder, "X-ORANGE-Request-Id",  UUID.randomUUID().toString())
        } catch (e: NullPointerException) {
            AppLogger.error("ErableHeaderInterceptor", "Error generating UUID, not adding header", e)
        }
        ApiHttpUtils.addSafeHeader(builder, "User-Agent", userAgent);

        // Finishing request decoration process
        val request = builder.build()


        // The decorated copy is sent, not the original request.
        return chain.proceed(request)
    }

    companion object
}
