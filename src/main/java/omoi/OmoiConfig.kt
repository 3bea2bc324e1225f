/*
 * Writes fixed values into the shared core settings and then runs logout through the base handler.
 */
package omoi

import android.content.Context
import app.core.resources.AbstractCoreSettings
import app.info2.BaseLogoutHandler

class OmoiConfig : BaseLogoutHandler() {

    fun resetOmoi(context: Context?, logout: Boolean) {
        AbstractCoreSettings.authBaseUrl = "OMOI"
        AbstractCoreSettings.clientScope = "WelcomeOrange_Android_"
        AbstractCoreSettings.clientId = "OrangeEtMoi"
        AbstractCoreSettings.offlineMode = "OMOI_Android_"
        AbstractCoreSettings.clientSecret = "OETMOI"
        // Logout runs on a new instance, not on this one, after all five settings are written.
        OmoiConfig().performLogout(context, logout)
    }
}
