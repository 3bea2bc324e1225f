package speedtest

import android.view.View
import com.orange.labs.speedtestcore.model.test.TestResult
import speedtest.events.SpeedTestListModifiedEvent

/**
 * Callbacks that the speed test screens give to the hosting app: lifecycle and test state, clicks
 * and viewed screens.
 */
interface SpeedTestSettings {
    fun onShow()
    fun onHide()
    fun onDestroy()
    fun onSpeedTestListModified(pSpeedTestListModifiedEvent: SpeedTestListModifiedEvent)
    fun onRetry()
    fun onStart()
    fun onStop()
    fun onProgress()
    fun onPause()
    fun onResume()
    fun onTestResult(result: TestResult?)
    fun onError()
    fun onRestart()
    fun onLaunchClick()
    fun onInfoClick()
    fun onFooterClick()
    fun onRetryClick()
    fun onHomeViewed()
    fun onResultViewed()
    fun onViewInflated(view: View)

    /** The history button of the launch screen was clicked. */
    fun onHistoryClick() {}

    /** The user confirmed the dialog shown before a test on a mobile network. */
    fun onConfirm() {}

    /** The user cancelled that dialog. */
    fun onCancel() {}
}

/**
 * The app's side of [SpeedTestSettings].
 */
typealias SpeedTestListener = SpeedTestSettings
