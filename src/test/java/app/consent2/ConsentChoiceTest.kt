package app.consent2

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.DidomiType
import com.orange.orangeetmoi.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConsentChoiceTest {

    private val parameters = DidomiInitializeParameters("00000000-0000-0000-0000-000000000000")

    @Test
    fun agreeingToAllIsStoredAsTcStringAndReadBackOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val didomi = Didomi.getInstance()
        didomi.initialize(app, parameters)
        assertTrue(didomi.shouldConsentBeCollected())

        didomi.setUserAgreeToAll()
        val tcString = PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", null)
        assertNotNull(tcString)

        // next start: the stored token is read back
        didomi.initialize(app, parameters)
        assertFalse(didomi.shouldConsentBeCollected())
        assertEquals(true, didomi.getUserConsentStatusForPurpose("statistics"))

        didomi.setUserDisagreeToAll()
        assertEquals(false, didomi.getUserConsentStatusForPurpose("statistics"))
    }

    @Test
    fun theAppAsksThroughTheTrustBadgeAndTheNoticeStoresTheChoice() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TrustBadgeManager.initialize(activity.application, emptyList(), null, null, false)
        TrustBadgeManager.resetDidomi()
        assertTrue(TrustBadgeManager.isDidomiHasToCollectConsent())

        TrustBadgeManager.launchDidomi(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val notice = activity.supportFragmentManager.findFragmentByTag("io.didomi.dialog.NOTICE")
        assertNotNull(notice)
        notice!!.requireView().findViewById<Button>(R.id.didomi_notice_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(TrustBadgeManager.isDidomiHasToCollectConsent())
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
    }

    @Test
    fun thePreferencesStoreTheChoiceMadeInTheViewModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TrustBadgeManager.initialize(activity.application, emptyList(), null, null, false)
        TrustBadgeManager.resetDidomi()

        assertTrue(TrustBadgeManager.showDidomiPreferences(activity, true))
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = activity.supportFragmentManager.findFragmentByTag("io.didomi.dialog.PREFERENCES")!!.requireView()
        preferences.findViewById<Button>(R.id.didomi_preferences_agree_all).performClick()
        preferences.findViewById<Button>(R.id.didomi_preferences_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(TrustBadgeManager.isDidomiHasToCollectConsent())
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
    }

    @Test
    fun theTvPreferencesListThePurposesAndStoreTheBulkChoice() {
        TrustBadgeManager.initialize(RuntimeEnvironment.getApplication(), emptyList(), null, null, false)
        TrustBadgeManager.resetDidomi()

        val activity = Robolectric.buildActivity(TVPreferencesDialogActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val adapter = list.adapter as PurposeListAdapter
        assertTrue(adapter.itemCount > 6)
        adapter.purposeCallback!!.onCheckedChanged(true)
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(TrustBadgeManager.isDidomiHasToCollectConsent())
        assertTrue(TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS))
    }

    @Test
    fun theTvBulkRowSaysAcceptedWhenItIsTurnedOn() {
        TrustBadgeManager.initialize(RuntimeEnvironment.getApplication(), emptyList(), null, null, false)
        TrustBadgeManager.resetDidomi()

        val activity = Robolectric.buildActivity(TVPreferencesDialogActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val adapter = list.adapter as PurposeListAdapter
        adapter.setBulkChecked(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val bulk = (0 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it) }
            .filterIsInstance<BulkPurposeViewHolder>().single()
        assertTrue(bulk.getSwitchView().isChecked)
        assertEquals("Accepted", bulk.getStatusView().text.toString())
    }
}
