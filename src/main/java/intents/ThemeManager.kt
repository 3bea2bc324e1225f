/*
 * Keeps three style resource ids for the main, floating and dialog themes. They start as
 * Theme_Pocket_Main, Theme_Pocket_Main_Floating and Theme_Pocket_Dialog, and setDarkMode replaces
 * all three together. The overridden ThemeProvider properties return the stored ids, so they
 * reflect only the most recent setDarkMode call.
 */
package intents

import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R
import navigation.ThemeProvider

class ThemeManager : ThemeProvider {
    companion object ThemeManagerCompanion

    private var mainThemeRes = R.style.Theme_Pocket_Main
    private var floatingThemeRes = R.style.Theme_Pocket_Main_Floating
    private var dialogThemeRes = R.style.Theme_Pocket_Dialog

    /**
     * Picks one of four style sets, crossing the dark-mode flag with isSoshBrand. Both dark sets
     * share Theme_Pocket_Dark_Main_Dialog and both light sets share Theme_Pocket_Main_Dialog.
     * Theme_Pocket_Sosh_Floating is used in both isSoshBrand cases.
     */
    override fun setDarkMode(isDarkModeActive: Boolean) {
        if (isDarkModeActive) {
            if (isSoshBrand()) {
                mainThemeRes = R.style.Theme_Pocket_Sosh_Dark
                floatingThemeRes = R.style.Theme_Pocket_Sosh_Floating
                dialogThemeRes = R.style.Theme_Pocket_Dark_Main_Dialog
            } else {
                mainThemeRes = R.style.Theme_Pocket_Orange_Dark
                floatingThemeRes = R.style.Theme_Pocket_Main_Floating
                dialogThemeRes = R.style.Theme_Pocket_Dark_Main_Dialog
            }


        } else {
            if (isSoshBrand()) {
                mainThemeRes = R.style.Theme_Pocket_Sosh
                floatingThemeRes = R.style.Theme_Pocket_Sosh_Floating
                dialogThemeRes = R.style.Theme_Pocket_Main_Dialog
            } else {
                mainThemeRes = R.style.Theme_Pocket_Main
                floatingThemeRes = R.style.Theme_Pocket_Main_Floating
                dialogThemeRes = R.style.Theme_Pocket_Main_Dialog
            }
        }
    }

    override val backgroundColor: Int
        get() = dialogThemeRes

    override val accentColor: Int
        get() = floatingThemeRes

    override val textColor: Int
        get() = mainThemeRes

    /**
     * Returns AbstractCoreSettings.isReleaseBuild as it stands, and setDarkMode reads it again on
     * every call.
     */
    fun isSoshBrand(): Boolean {
        return AbstractCoreSettings.isReleaseBuild
    }
}
