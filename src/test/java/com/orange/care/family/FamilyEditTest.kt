package com.orange.care.family

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** A family member's identity and avatar changed from the member's page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyEditTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aMembersNewFirstNameAndAvatarAreSavedAndShown() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        driver.clickText("Léa")
        driver.tap(R.id.updateIdentityButton)
        typeOver(driver, "Léa", "Lou")
        driver.clickText("Choisir un avatar")
        // The avatars in use (Claire's "1", Léa's "2") take no tap; the fifth is free.
        (driver.current!!.findViewById<ViewGroup>(R.id.AVATAR_CHOICE_GRID)).getChildAt(4).performClick()
        driver.settle()
        driver.clickText("Valider")
        println(driver.screen())
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        val stored = family.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asString == "M-2" }
        assertEquals("Lou", stored.get("firstName").asString)
        assertEquals("5", stored.getAsJsonObject("avatar").get("id").asString)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Claire", "Lou")))
    }

    /** Types [text] into the field that shows [shown], as the keyboard does. */
    private fun typeOver(driver: AppDriver, shown: String, text: String) {
        fun find(v: View): EditText? = if (v is EditText && v.text.toString() == shown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(driver.current!!.window.decorView)!!.setText(text)
    }
}
