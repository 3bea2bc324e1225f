/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): what the SDK knows of the device it runs on.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

open class ContextHelper(private val context: Context) {

    /** True on a TV, where the consent screens are the TV ones. */
    open fun isTvDevice(): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
