package com.orange.care.core.ui

import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.core.resources.ViewIds
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns

/** What the rating screen opens on each choice, as the "noter" route opens it for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class RatingRulesTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theStoreGetsTheAppsPageAndThePollTheDefaultContractsKindAndVersions() {
        val app = RuntimeEnvironment.getApplication()
        val driver = signedInDashboard(standIns).start(InAppRouter.INSTANCE.buildIntent("noter", app))
        assertTrue(driver.screen(), driver.current is RatingActivity)

        // the store is another app: the intent is looked at, not followed
        driver.current!!.findViewById<View>(ViewIds.rate_app_button).performClick()
        val store = shadowOf(driver.current).nextStartedActivityForResult.intent
        shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.orange.orangeetmoi", store.dataString)

        // the default contract (1001) has the plain type "mobile", which the poll's rule doesn't name
        // (only prepaid/postpaid mobiles, internet, landline, open): target "InP", then the versions
        driver.clickText("Questionnaire de satisfaction")
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity)
        val url = shadowOf(driver.current!!.findViewById<WebView>(ViewIds.webview)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://sondage.example.org/satisfaction?cible=InP&OSMOBVER=${Build.VERSION.RELEASE}&APPLIVER="))
    }
}
