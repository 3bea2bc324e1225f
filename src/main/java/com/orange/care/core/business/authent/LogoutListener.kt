package com.orange.care.core.business.authent

import app.common3.AppLogger
import listener.LogOutCallback

/**
 * EvdeDex logout results are only logged; failure does not affect the app session.
 */
class LogoutListener : LogOutCallback {

    override fun onLogoutSucceed() {
        AppLogger.verbose(AuthentManager.TAG, "LP_SDK LOGOUT EVDEDEX : onLogoutSucceed")
    }

    override fun onLogoutFailed() {
        AppLogger.debug(AuthentManager.TAG, "LP_SDK LOGOUT EVDEDEX : onLogoutFailed")
    }
}
