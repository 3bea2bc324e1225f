package app.consent2

import android.content.Context

/**
 * Module of the consent graph for the device's network: gives the receiver that tells the
 * consent parts when the connection comes back.
 */
open class VendorsListener {
    open fun provideConnectivityReceiver(context: Context): ConnectivityReceiver {
        return ConnectivityReceiver(context)
    }
}
