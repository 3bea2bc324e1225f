package app.consent2

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult
import app.common3.PreferencesUtils
import com.iabtcf.decoder.TCString
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.account.ui.confidentiality.AccountConfidentialityActivity
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.DidomiType
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The consent jobs from where the app asks for consent: any screen a signed-in user resumes
 * (BaseActivity, on the user's first start) shows the notice; the privacy page of the account
 * (route "compte/confidentialite") opens the preferences. Against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentJobsTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    /** Each test is a new process: the consent SDK starts on this application's storage, with no user yet. */
    @Before
    fun freshProcess() {
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("00000000-0000-0000-0000-000000000000"))
        TrustBadgeManager.resetDidomi()
        // A new process has no account manager yet (the next one asks this test's back end).
        AccountModule.cleanAllData()
    }

    @After
    fun stop() = standIns.shutdown()

    /** Signs in as Claire, loads her contracts as the end of the app's sign-in does, opens the privacy page. */
    private fun signedInOnThePrivacyPage(): AppDriver {
        openSignIn(standIns, mutableListOf(), staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")
        val loaded = mutableListOf<LoadResult<*>>()
        SessionManager.contractsManager.loadContracts().observeForever { if (it !is LoadResult.Loading) loaded.add(it) }
        val end = System.currentTimeMillis() + 30_000
        while (loaded.isEmpty() && System.currentTimeMillis() < end) AppDriver().settle()
        assertTrue(loaded.toString(), loaded.firstOrNull() is LoadResult.Success<*>)
        return AppDriver().start(AccountConfidentialityActivity.newIntent(app))
    }

    private fun AppDriver.dialog(tag: String) =
        (current as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)?.view

    private fun AppDriver.noticeButton(id: Int): AppDriver {
        val notice = dialog("io.didomi.dialog.NOTICE")
        assertNotNull(screen(), notice)
        notice!!.findViewById<Button>(id).performClick()
        return settle()
    }

    private fun statsStored() = PreferencesUtils.getBoolean(app, AnalyticsManager.getStatsSource(), false)

    @Test
    fun theFirstStartShowsTheNoticeAndAgreeingTurnsTheAnalyticsOn() {
        val driver = signedInOnThePrivacyPage()
        assertFalse(AnalyticsManager.statAllowed)
        driver.noticeButton(R.id.didomi_notice_agree)
        assertNull(driver.dialog("io.didomi.dialog.NOTICE"))
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
        assertTrue(AnalyticsManager.statAllowed)
        assertTrue(statsStored())
    }

    @Test
    fun disagreeingIsStoredAsATcStringAndReadBackOnTheNextStart() {
        signedInOnThePrivacyPage().noticeButton(R.id.didomi_notice_disagree)
        assertFalse(AnalyticsManager.statAllowed)
        assertFalse(statsStored())
        val tcString = PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", null)
        val decoded = TCString.decode(tcString)
        assertTrue(decoded.purposesConsent.isEmpty)
        assertTrue(decoded.vendorConsent.isEmpty)

        // The next start: the consent SDK and the analytics read the stored choice.
        Didomi.getInstance().initialize(app, DidomiInitializeParameters("00000000-0000-0000-0000-000000000000"))
        AnalyticsManager.init(app)
        assertFalse(TrustBadgeManager.isDidomiHasToCollectConsent())
        assertEquals(false, Didomi.getInstance().getUserConsentStatusForPurpose("statistics"))
        assertFalse(AnalyticsManager.statAllowed)
        assertEquals(tcString, PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", null))
    }

    @Test
    fun thePrivacyPageOpensThePreferencesWhereTheBulkChoiceIsSaved() {
        val driver = signedInOnThePrivacyPage().noticeButton(R.id.didomi_notice_disagree)
        val end = System.currentTimeMillis() + 30_000
        while ("Cookies et traceurs" !in driver.texts() && System.currentTimeMillis() < end) driver.settle()
        // The user scrolls down to the cookie section's button.
        val page = driver.current!!.findViewById<RecyclerView>(R.id.account_confidentiality_list)
        page.scrollToPosition(page.adapter!!.itemCount - 1)
        driver.settle()
        assertTrue(driver.screen(), "Gérer mes choix" in driver.texts())
        driver.current!!.findViewById<Button>(R.id.section_bt_action).performClick()
        driver.settle()

        val preferences = driver.dialog("io.didomi.dialog.PREFERENCES")
        assertNotNull(driver.screen(), preferences)
        val purposes = preferences!!.findViewById<LinearLayout>(R.id.didomi_preferences_list)
        val names = (0 until purposes.childCount).map { (purposes.getChildAt(it) as TextView).text.toString() }
        // The app's own purposes and the IAB purposes its vendors use (res/raw/didomi_*config.json).
        assertEquals(listOf("Advertising", "Audience measurement", "Measure ad performance", "Personalisation",
            "Select basic ads", "Store and access information on your device"), names.sorted())
        assertTrue((0 until purposes.childCount).none { (purposes.getChildAt(it) as SwitchCompat).isChecked })

        preferences.findViewById<Button>(R.id.didomi_preferences_agree_all).performClick()
        preferences.findViewById<Button>(R.id.didomi_preferences_save).performClick()
        driver.settle()
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
        assertTrue(AnalyticsManager.statAllowed)
        assertTrue(statsStored())
        // The TC string now carries the IAB purposes and vendors of the vendor list (didomi_iab_config.json).
        val decoded = TCString.decode(PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", null))
        assertEquals(setOf(1, 2, 7), decoded.purposesConsent.toSet())
        assertEquals(setOf(1, 2), decoded.vendorConsent.toSet())
    }

    @Test
    fun learningMoreFromTheNoticeLetsTheUserChoosePurposeByPurpose() {
        val driver = signedInOnThePrivacyPage().noticeButton(R.id.didomi_notice_learn_more)
        assertNull(driver.dialog("io.didomi.dialog.NOTICE"))
        val preferences = driver.dialog("io.didomi.dialog.PREFERENCES")
        assertNotNull(driver.screen(), preferences)
        val purposes = preferences!!.findViewById<LinearLayout>(R.id.didomi_preferences_list)
        (0 until purposes.childCount).map { purposes.getChildAt(it) as SwitchCompat }
            .first { it.text == "Audience measurement" }.isChecked = true
        preferences.findViewById<Button>(R.id.didomi_preferences_save).performClick()
        driver.settle()

        assertFalse(TrustBadgeManager.isDidomiHasToCollectConsent())
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
        assertFalse(TrustBadgeManager.getPurposeStatus(DidomiType.ADVERTISING))
        assertTrue(AnalyticsManager.statAllowed)
    }
}
