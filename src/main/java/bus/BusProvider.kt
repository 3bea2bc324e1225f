/*
 * Forwards nullable post, register and unregister calls to one EventBusImpl held by this object.
 * Null arguments are ignored, and any IllegalArgumentException from the bus is logged at debug
 * level instead of reaching the caller.
 */
package bus

import app.common3.AppLogger
import kotlin.jvm.JvmStatic

/**
 * Object that relays call to an instance of class that implements [Bus] interface.
 */
object BusProvider {
    private val bus: Bus = EventBusImpl()

    @JvmStatic
    fun post(obj: Any?) {
        try {
            // A null event is skipped without logging, and exception types other than
            // IllegalArgumentException still propagate.
            obj?.let { bus.post(it) }
        } catch (e: IllegalArgumentException) {
            AppLogger.debug(TAG, "unable to post : ${e.message}")
        }
    }

    @JvmStatic
    fun register(obj: Any?) {
        try {
            obj?.let { bus.register(it) }
        } catch (e: IllegalArgumentException) {
            AppLogger.debug(TAG, "unable to register : ${e.message}")
        }
    }

    @JvmStatic
    fun unregister(obj: Any?) {
        try {
            obj?.let { bus.unregister(it) }
        } catch (e: IllegalArgumentException) {
            AppLogger.debug(TAG, "unable to unregister : ${e.message}")
        }
    }

    private const val TAG = "BusProvider"
}
