package com.orange.care.core.business.bus.event.listener

import app.common3.AppLogger
import app.contract.ActivityOrigin
import app.contract.LaunchAppEvent
import app.contract.LogoutEvent
import bus.BusProvider
import bus.Subscribe
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.authent.AuthenticationFailedEvent
import com.orange.care.core.business.authent.AuthenticationSucceededEvent

/**
 * Process-wide bus listener, registered by the application for its whole life: it ends the
 * session on logout, opens the sign-in screens when a screen needs a session that silent sign-in
 * couldn't give, and starts the app again from the splash screen once signed in, whatever screen
 * is shown (the screens themselves only navigate).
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

    @Subscribe
    fun onAuthenticationFailedEvent(event: AuthenticationFailedEvent) {
        AppLogger.verbose(TAG, "[Otto] onAuthenticationFailedEvent")
        signInWithUi()
    }

    @Subscribe
    fun onActivityOrigin(event: ActivityOrigin) {
        AppLogger.verbose(TAG, "[Otto] onActivityOrigin")
        signInWithUi()
    }

    @Subscribe
    fun onAuthenticationSucceededEvent(event: AuthenticationSucceededEvent) {
        AppLogger.verbose(TAG, "[Otto] onAuthenticationSucceededEvent")
        BusProvider.post(LaunchAppEvent())
    }

    private fun signInWithUi() {
        AuthentManager.getInstance().signInWithUi(object : ClientAuthenticationApiListener {
            override fun OnAuthenticationSuccess(identity: String?) {
                BusProvider.post(AuthenticationSucceededEvent())
            }

            override fun OnAuthenticationError(error: String?) {
                AppLogger.verbose(TAG, "sign-in error $error")
            }
        })
    }
}
