/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the repository that reports the
 * consent screens' events to the SDK's servers. The servers are not to be had here, so nothing is
 * sent; it waits for the network like the real one.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import app.consent2.NetworkChangeListener

open class l_2 : NetworkChangeListener {
    override fun onNetworkChanged() {}
}
