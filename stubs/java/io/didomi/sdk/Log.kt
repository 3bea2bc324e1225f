/*
 * Stand-in for io.didomi.sdk.Log of the consent SDK (not served here): the SDK's logger, writing to
 * android.util.Log under the tag "Didomi". Only the members that app/consent2 calls.
 */
package io.didomi.sdk

object Log {
    private const val TAG = "Didomi"

    @JvmStatic
    @JvmOverloads
    fun v(message: String, throwable: Throwable? = null) {
        android.util.Log.v(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(message: String, throwable: Throwable? = null) {
        android.util.Log.d(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(message: String, throwable: Throwable? = null) {
        android.util.Log.i(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) {
        android.util.Log.e(TAG, message, throwable)
    }
}
