/*
 * Reacts to speed test screen events only through analytics. Launch, info and footer clicks send
 * select-content events, and home and result views send view-item events; the remaining callbacks
 * do nothing. The launch and footer labels come from string resources read through the
 * SpeedTestManager2 singleton's context.
 */
package app.speedtest

import android.view.View
import android.view.ViewStub
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.labs.speedtestcore.model.test.TestResult
import speedtest.SpeedTestListener
import speedtest.SpeedTestManager2
import speedtest.events.SpeedTestListModifiedEvent

internal class SpeedTestViewListener : SpeedTestListener {
    override fun onShow() {}

    override fun onHide() {}
    override fun onDestroy() {}
    override fun onSpeedTestListModified(pSpeedTestListModifiedEvent: SpeedTestListModifiedEvent) {}

    override fun onRetry() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onProgress() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onTestResult(result: TestResult?) {}
    override fun onError() {}
    override fun onRestart() {}
    /**
     * The label is a localized string fetched through the manager singleton's context, since this
     * listener holds no context itself; the other arguments are fixed tracking values.
     */
    override fun onLaunchClick() {
        AnalyticsManager.sendSelectContent(
            "lancement",
            SpeedTestManager2.getInstance().contextProvider.context.getString(
                app.res.ids.StringIds.speed_test_launch_label
            ),
            "accueil_test_debit",
            "test_debit"
        )
    }

    /**
     * Unlike the launch and footer events, all four values here are literals, so this label is not
     * localized.
     */
    override fun onInfoClick() {
        AnalyticsManager.sendSelectContent(
            "icone",
            "info_pedago",
            "resultat_test_debit",
            "test_debit"
        )
    }

    override fun onFooterClick() {
        AnalyticsManager.sendSelectContent(
            "footer",
            SpeedTestManager2.getInstance().contextProvider.context.getString(
                app.res.ids.StringIds.speed_test_footer_label
            ),
            "accueil_test_debit",
            "test_debit"
        )
    }

    override fun onRetryClick() {}
    override fun onHomeViewed() {
        AnalyticsManager.sendViewItem(
            "nr",
            "accueil_test_debit",
            "reseau"
        )
    }

    override fun onResultViewed() {
        AnalyticsManager.sendViewItem(
            "nr",
            "resultat_test_debit",
            "reseau"
        )
    }

    /**
     * Gets the manager singleton and its context, then looks up the commercial push ViewStub
     * inside the inflated view by its resource id.
     */
    override fun onViewInflated(view: View) {
        val speedTestManager = SpeedTestManager2.getInstance()
        val context = speedTestManager.contextProvider.context
        val viewStub = view.findViewById<ViewStub?>(app.res.ids.CommercialPushResIds.commercial_push_stub)
    }
}
