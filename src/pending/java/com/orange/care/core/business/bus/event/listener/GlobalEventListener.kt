package com.orange.care.core.business.bus.event.listener

import app.common3.AppLogger
import app.contract.LogoutEvent
import bus.Subscribe
import com.orange.care.core.business.authent.AuthentManager

/**
 * Process-wide bus listener, registered by the application for its whole life: it ends the
 * session on logout, whatever screen is shown (the screens themselves only navigate).
 */
object GlobalEventListener {

    private const val TAG = "GlobalEventListener"

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent?) {
        AppLogger.verbose(TAG, "[Otto] onLogoutEvent")
        try {
            AuthentManager.getInstance().logout()
        } catch (e: RuntimeException) {
            // no session was ever started
            AppLogger.debug(TAG, "logout without authent manager: ${e.message}")
        }
    }
}
