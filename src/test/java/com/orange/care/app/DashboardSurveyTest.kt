package com.orange.care.app

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.ViewIds
import com.orange.care.core.ui.link.WebViewTunnelActivity
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns

/**
 * The survey the dashboard asks the remote config for: with the survey switched on, the dashboard
 * ends with its tile, and its button opens the survey's web page in the app.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardSurveyTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v) + (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDashboardShowsTheSurveyOfTheRemoteConfigAndOpensIt() {
        val url = standIns.backEnd.url + "sondage"
        standIns.data.getAsJsonObject("remoteConfig").apply {
            addProperty("survey_vision_dashboard_enabled", true)
            addProperty("survey_vision_dashboard", """{"title":"Votre avis compte","description":"2 minutes",
                "buttonLabel":"Répondre","link":{"webview":{"url":"$url","title":"Sondage"}}}""")
        }
        val driver = signedInDashboard(standIns)
        // The survey row comes last in the contract's dashboard list.
        lists(driver.current!!.window.decorView).filter { it.adapter is DashboardRecyclerAdapter }
            .forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        driver.settle()
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Votre avis compte", "2 minutes")))

        driver.clickText("Répondre")
        assertTrue(driver.screen(), driver.current is WebViewTunnelActivity)
        assertEquals(url, shadowOf(driver.current!!.findViewById<WebView>(ViewIds.webview)).lastLoadedUrl)
    }
}
