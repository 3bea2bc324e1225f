/*
 * Wraps a BroadcastReceiver so that registration against the stored context is idempotent: the
 * synchronized register and unregister calls check and flip registered, so repeated calls in
 * either direction do nothing.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler

abstract class RegisteredReceiver(val context: Context) : BroadcastReceiver() {
    var registered = false

    abstract val intentFilter: IntentFilter

    @Synchronized
    fun register(broadcastPermission: String? = null, scheduler: Handler? = null) {
        if (!registered) {
            // A null permission and a null handler mean that no sender permission is required and
            // that delivery happens on the main thread.
            context.registerReceiver(this, intentFilter, broadcastPermission, scheduler)
            registered = true
        }
    }

    @Synchronized
    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
