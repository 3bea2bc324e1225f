/*
 * Exposes theme colours as Int values and accepts a dark-mode switch.
 */
package navigation

interface ThemeProvider {

    val backgroundColor: Int

    val accentColor: Int

    val textColor: Int

    fun setDarkMode(darkMode: Boolean)
}
