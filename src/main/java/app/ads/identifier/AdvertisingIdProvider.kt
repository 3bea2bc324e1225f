/*
 * Looks up the device advertising ID and yields null when ad tracking is limited or the lookup
 * fails. Off the main thread the lookup runs inline. On the main thread it goes to a single shared
 * background thread, and the caller waits at most the given timeout, one second by default.
 */
package app.ads.identifier

import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AdvertisingIdProvider {

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getAdvertisingId(context: Context): String? {
        return getAdvertisingIdWithTimeout(context, 1, TimeUnit.SECONDS)
    }

    fun getAdvertisingIdWithTimeout(context: Context, timeout: Long, timeUnit: TimeUnit): String? {
        val callable = Callable { fetchAdvertisingId(context) }

        return try {
            // On the main thread the lookup runs on the executor with a timeout
            if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
                val future = executor.submit(callable)
                future.get(timeout, timeUnit)
            } else {
                callable.call()
            }
        } catch (e: Exception) {
            // Covers the timeout, interruption and any exception from the lookup, so callers only
            // ever see an ID or null.
            null
        }
    }

    companion object {
        private fun fetchAdvertisingId(context: Context): String? {
            return try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (!adInfo.isLimitAdTrackingEnabled) adInfo.id else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
