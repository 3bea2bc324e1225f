package app.callback

import app.common3.AppLogger
import app.common3.ThrowableFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a stats post; the stats are fire-and-forget, so the outcome is only logged.
 */
class StatResponseListener : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        AppLogger.verbose(TAG, "onResponse ${response.code()}")
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        AppLogger.debug(TAG, "onFailure: ${ThrowableFormatter.format(t)}")
    }

    companion object {
        private const val TAG = "StatResponseListener"
    }
}
