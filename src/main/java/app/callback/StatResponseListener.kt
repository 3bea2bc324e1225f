package app.callback

import app.common3.AppLogger
import app.common3.ThrowableFormatter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a stats post; the stats are fire-and-forget, so the outcome is only logged.
 */
class StatResponseListener : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        AppLogger.verbose(TAG, "onResponse ${response.code()}")
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        AppLogger.debug(TAG, "onFailure: ${ThrowableFormatter.format(t)}")
    }

    companion object {
        private const val TAG = "StatResponseListener"
    }
}
