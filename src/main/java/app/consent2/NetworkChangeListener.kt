package app.consent2

/**
 * Told by ConnectivityReceiver when the device gets a network connection back.
 */
interface NetworkChangeListener {
    fun onNetworkChanged()
}
