/*
 * Chooses a primary or secondary status label from the given model according to whether a toggle
 * is enabled.
 */
package app.consent2

import io.didomi.sdk.w8_2

object ToggleStatusText {
    fun getPrimaryLabel(enabled: Boolean, model: w8_2): String {
        return if (enabled) model.L0() else model.K0()
    }

    fun getSecondaryLabel(enabled: Boolean, model: w8_2): String {
        return if (enabled) model.S0() else model.R0()
    }
}
