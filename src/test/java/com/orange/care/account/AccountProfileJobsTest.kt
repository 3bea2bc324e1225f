package com.orange.care.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appointment.navigation.AccountModule
import app.identification.IdentificationManagerHolder
import com.google.gson.JsonObject
import com.orange.authentication.manager.ui.click
import com.orange.care.account.ui.AccountActivity
import com.orange.care.account.ui.AccountChangeCivilityActivity
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.account.ui.account.AccountEditAddressActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityDataActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityNetworkPopupActivity
import com.orange.care.account.ui.premium.PremiumConditionsActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The account's other screens: civil status, address, contact check, confidentiality, premium. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AccountProfileJobsTest {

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

    private fun open(url: String) = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    private fun account(): JsonObject = standIns.data.getAsJsonObject("customer").getAsJsonObject("accounts").getAsJsonObject("U-001")

    @Test
    fun aCivilStatusChangeIsSentWithItsReason() {
        signedInDashboardAgain(standIns)
        val driver = open("compte/etat-civil")
        assertTrue(driver.screen(), driver.current is AccountChangeCivilityActivity)
        driver.clickText("Mariage")
        assertEquals("Claire", driver.form(R.id.firstnameField).text)
        driver.form(R.id.lastnameField).setText("Martin-Leroy")
        driver.click(R.id.validateButton)
        val sent = account().getAsJsonArray("civilityRequests")[0].asJsonObject
        assertEquals("001", sent.get("reasonId").asString)
        assertEquals("Martin-Leroy", sent.get("lastName").asString)
        assertTrue(driver.screen(), driver.texts().any { it.contains("est enregistrée") })
    }

    @Test
    fun anUnchangedCivilStatusIsNotSent() {
        signedInDashboardAgain(standIns)
        val driver = open("compte/etat-civil")
        driver.clickText("Mariage")
        driver.click(R.id.validateButton)
        assertTrue(account().get("civilityRequests") == null)
        assertTrue(driver.screen(), driver.current is AccountChangeCivilityActivity)
    }

    @Test
    fun anAddressChangeWithoutMovingOpensTheAddressForm() {
        signedInDashboardAgain(standIns)
        val driver = open("adresse")
        assertTrue(driver.screen(), driver.current is AccountEditAddressActivity)
        driver.click(R.id.fragment_account_edit_address_not_move_rb)
        driver.click(R.id.bt_validate)
        assertTrue(driver.opened.toString(), driver.opened.size > 1)
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity && driver.texts().contains("Modifier mon adresse"))
    }

    @Test
    fun aCustomerWithoutAnAddressControlIsToldTheChangeIsRestricted() {
        account().getAsJsonObject("postalAddress").remove("@controls")
        signedInDashboardAgain(standIns)
        val driver = open("adresse")
        assertTrue(driver.screen(), driver.texts().contains(app.getString(com.orange.orangeetmoi.R.string.restrictedUserTitle)))
    }

    @Test
    fun aCheckedMobileIsSavedAndConfirmed() {
        signedInDashboardAgain(standIns)
        val driver = open("compte/verification-moyens-contact")
        assertTrue(driver.screen(), driver.current is AccountCheckActivity)
        driver.form(R.id.check_account_mobile).setText("06 98 76 54 32")
        driver.click(R.id.check_account_confirm)
        val mobile = account().getAsJsonObject("contactInformations").getAsJsonObject("mobile")
        assertEquals("0698765432", mobile.get("number").asString)
        assertEquals("not verified", mobile.get("status").asString)
        assertTrue(driver.screen(), driver.texts().any { it.contains("enregistrés") })
    }

    @Test
    fun aSecondUserAskedToCheckHisContactsConfirmsThemFromTheStart() {
        val driver = signedInDashboardAgain(standIns, "paul.durand@example.org", "Riviere77")
        assertTrue(driver.screen(), driver.current is AccountCheckActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Vos coordonnées sont-elles à jour ?", "Plus tard", "Confirmer")))
        assertEquals("paul.durand@example.org", driver.form(R.id.check_account_email).text)
        driver.click(R.id.check_account_confirm)
        val paul = standIns.data.getAsJsonArray("users")[1].asJsonObject
        assertTrue(paul.toString(), paul.getAsJsonArray("cappings").any { it.asJsonObject.get("type").asString == "confirmed" })
        assertTrue(driver.screen(), driver.texts().any { it.contains("enregistrés") })
    }

    @Test
    fun anInvalidMobileIsNotSent() {
        signedInDashboardAgain(standIns)
        val driver = open("compte/verification-moyens-contact")
        driver.form(R.id.check_account_mobile).setText("12")
        driver.click(R.id.check_account_confirm)
        assertEquals("0612345678", account().getAsJsonObject("contactInformations").getAsJsonObject("mobile").get("number").asString)
    }

    @Test
    fun trackProceduresListsTheRowsAndOpensTheOrdersTracking() {
        signedInDashboardAgain(standIns)
        val driver = open("compte/suivi-demarches")
        assertTrue(driver.screen(), driver.current is ProfileActivity && driver.texts().containsAll(listOf("Suivre vos commandes", "Aide et contact")))
        driver.clickText("Suivre vos commandes")
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity && driver.texts().contains("Suivre vos commandes"))
    }

    @Test
    fun theConfidentialityPageOpensTheDataPageAndTheNetworkPopup() {
        // The back end's section about this application (kept out of the shared data: the consent test reads its last section).
        standIns.data.getAsJsonObject("customer").getAsJsonObject("confidentiality").getAsJsonArray("sections").add(
            com.google.gson.JsonParser.parseString("""{ "id": "surcetteapplication", "title": "Sur cette application", "subtitles": [
                { "label": "Les données que l'application utilise sur ce téléphone.", "button": { "label": "Voir mes données" } } ] }"""))
        signedInDashboardAgain(standIns)
        val driver = open("compte/confidentialite")
        assertTrue(driver.screen(), driver.current is AccountConfidentialityActivity)
        driver.clickText("Voir mes données")
        assertTrue(driver.screen(), driver.current is AccountConfidentialityDataActivity)
        driver.current!!.finish()
        driver.settle()
        driver.view(R.id.section_permission_olb_more).performClick()
        driver.settle()
        assertTrue(driver.screen(), driver.current is AccountConfidentialityNetworkPopupActivity)
    }

    @Test
    fun aConfidentialityPermissionShowsItsDescription() {
        val confidentiality = standIns.data.getAsJsonObject("customer").getAsJsonObject("confidentiality")
        confidentiality.getAsJsonArray("permissions").add(com.google.gson.JsonParser.parseString(
            """{ "permId": "P-01", "type": "sms", "description": "Recevoir nos offres par SMS", "state": "authorized", "publicNumber": "33612345678", "offerName": "Forfait 5G 130 Go" }"""))
        confidentiality.getAsJsonArray("sections").add(com.google.gson.JsonParser.parseString(
            """{ "id": "survosoffres", "title": "Vos offres", "permissions": { "contracts": [ "P-01" ] } }"""))
        signedInDashboardAgain(standIns)
        val driver = open("compte/confidentialite")
        assertTrue(driver.screen(), driver.current is AccountConfidentialityActivity && "Recevoir nos offres par SMS" in driver.texts())
    }

    @Test
    fun aPremiumCustomerSeesTheOfferAndItsConditions() {
        signedInDashboardAgain(standIns)
        val driver = open("premium")
        assertTrue(driver.screen(), driver.current is PremiumServicesActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("Premium Famille") })
        driver.click(R.id.premium_services_conditions_access_link)
        assertTrue(driver.screen(), driver.current is PremiumConditionsActivity)
    }

    @Test
    fun aCustomerWithoutPremiumIsSentToTheAccount() {
        account().getAsJsonObject("identity").addProperty("isPremium", false)
        signedInDashboardAgain(standIns)
        val driver = open("premium")
        assertTrue(driver.screen(), driver.current is AccountActivity)
    }

    private fun AppDriver.form(id: Int) = current!!.findViewById<Ob1FormEditText>(id)

    private fun AppDriver.view(id: Int): View {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(current!!.window.decorView).first { it.id == id && it.isShown }
    }
}
