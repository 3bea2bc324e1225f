package com.orange.care.account

import app.appointment.navigation.AccountModule
import app.identification.IdentificationManagerHolder
import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.account.R
import com.orange.care.account.ui.AccountActivity
import com.orange.care.account.ui.account.AccountEditContactActivity
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The signed-in customer's account, opened by the app's "compte" route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AccountTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    /** Each test starts as a new process: no manager built for an earlier test's stand-ins. */
    @Before
    fun newProcess() {
        AccountModule.cleanAllData()
        IdentificationManagerHolder.cleanAllData()
    }

    private fun open(url: String) = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app)).apply { settle() }

    private fun storedEmail() = standIns.data.getAsJsonObject("customer").getAsJsonObject("accounts")
        .getAsJsonObject("U-001").getAsJsonObject("contactInformations").getAsJsonObject("email")

    @Test
    fun theAccountShowsTheCustomersContactMeans() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = open("compte")
        assertTrue(driver.screen(), driver.current is AccountActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("claire.martin@example.org", "Mme Claire Martin")))
    }

    @Test
    fun aNewEmailIsSavedThenShownAwaitingItsCheck() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        val edit = open("compte-mc")
        assertTrue(edit.screen(), edit.current is AccountEditContactActivity)
        edit.form(R.id.email_input).setText("claire.m@example.net")
        edit.form(R.id.email_confirm_input).setText("claire.m@example.net")
        edit.click(R.id.submit_button)
        assertEquals("claire.m@example.net", storedEmail().get("address").asString)
        assertEquals("not verified", storedEmail().get("status").asString)

        val account = open("compte")
        assertTrue(account.screen(), account.texts().any { it.endsWith("claire.m@example.net") })
    }

    @Test
    fun anEmailThatDiffersFromItsConfirmationIsNotSent() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        val edit = open("compte-mc")
        edit.form(R.id.email_input).setText("claire.m@example.net")
        edit.form(R.id.email_confirm_input).setText("claire.m@example.com")
        edit.click(R.id.submit_button)
        assertEquals("claire.martin@example.org", storedEmail().get("address").asString)
    }

    private fun AppDriver.form(id: Int) = current!!.findViewById<Ob1FormEditText>(id)
}
