package com.orange.care.core.ui.link

import android.webkit.WebView
import app.core.resources.ViewIds
import com.orange.care.core.ui.ErrorActivity
import com.orange.ob1.R
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.StandInSettings
import com.orange.orangeetmoi.signedInDashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns

@RunWith(RobolectricTestRunner::class)
class WebViewTunnelActivityTest {

    @Test
    fun anInAppWebPageLoadsItsUrlAndAnErrorScreenShowsItsMessage() {
        val standIns = StandIns()
        try {
            // The app's screens ask for sign-in when there is no session.
            val page = signedInDashboard(standIns)
            val app = RuntimeEnvironment.getApplication()
            val url = standIns.backEnd.url + "aide"
            page.start(WebViewTunnelActivity.createIntent(app, "Aide", url, null, false, null, false, false, true, false))
            val webView = page.current!!.findViewById<WebView>(ViewIds.webview)
            assertEquals(url, shadowOf(webView).lastLoadedUrl)

            val error = page.start(ErrorActivity.createIntent(app, "Oups", "Le service est indisponible"))
            assertTrue(error.screen(), error.texts().contains("Le service est indisponible"))
        } finally {
            standIns.shutdown()
        }
    }

    @Test
    fun aMessageOnlyErrorScreenShowsTheMessageInPlaceOfTheGenericTitle() {
        val standIns = StandIns()
        try {
            StandInSettings.pointAt(standIns)
            val app = RuntimeEnvironment.getApplication()
            val error = AppDriver().start(ErrorActivity.createIntent(app, null, "Le service est indisponible"))
            assertTrue(error.screen(), error.texts().contains("Le service est indisponible"))
            assertFalse(error.screen(), error.texts().contains(app.getString(R.string.ob1_generic_error_title)))
        } finally {
            standIns.shutdown()
        }
    }
}
