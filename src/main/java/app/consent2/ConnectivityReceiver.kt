/*
 * Receives connectivity broadcasts and, only when the device reports an active network that is
 * connected or connecting, calls onNetworkChanged on each registered listener. Listeners live in a
 * set, so each one is called at most once per broadcast. isConnected reads the active network from
 * the system connectivity service.
 */
package app.consent2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

open class ConnectivityReceiver(context: Context) : BroadcastReceiver() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private val listeners = mutableSetOf<NetworkChangeListener>()

    open fun addListener(listener: NetworkChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    open fun removeListener(listener: NetworkChangeListener) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // A broadcast that reports lost connectivity notifies nobody, so listeners only ever
            // hear about a usable network.
            if (isConnected()) {
                // Iterate over a copy so listeners may change the set.
                val listenersCopy = listeners.toList()

                // When connected to the network, let listeners know so they can
                // take action as applicable.
                listenersCopy.forEach { listener ->
                    listener.onNetworkChanged()
                }
            }
        }
    }

    /**
     * A missing service or a missing active network gives null, and null == true is false, so both
     * count as disconnected.
     */
    open fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.let {
        it.isConnectedOrConnecting
    } == true
}
