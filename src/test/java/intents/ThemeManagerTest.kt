package intents

import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ThemeManagerTest {

    @After
    fun resetBrand() {
        AbstractCoreSettings.soshBrand = false
    }

    @Test
    fun switchesAllThreeStylesWithTheMode() {
        val themes = ThemeManager()
        assertEquals(R.style.Theme_Pocket_Main, themes.textColor)

        themes.setDarkMode(true)
        assertEquals(R.style.Theme_Pocket_Orange_Dark, themes.textColor)
        assertEquals(R.style.Theme_Pocket_Main_Floating, themes.accentColor)
        assertEquals(R.style.Theme_Pocket_Dark_Main_Dialog, themes.backgroundColor)

        AbstractCoreSettings.soshBrand = true
        themes.setDarkMode(false)
        assertEquals(R.style.Theme_Pocket_Sosh, themes.textColor)
        assertEquals(R.style.Theme_Pocket_Main_Dialog, themes.backgroundColor)
    }
}
