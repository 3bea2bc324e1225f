package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.network3.LatencyListener
import app.network3.SpeedTester
import app.network3.SpeedTesterFactory
import app.network3.TestListener
import app.network3.TransferListener
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.orangeetmoi.R
import history.SpeedTestHistory
import speedtest.SpeedTestManager2

/**
 * Runs latency, download and upload measures one after the other, shows their progress, then
 * keeps the result in the history and shows its details.
 */
class TestRunningActivity : AppCompatActivity(), TestListener, TestDetailsFragment.OnFragmentListener {

    private var statusText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tester: SpeedTester? = null
    private var lastResult: TestResult? = null

    /** The details screen's actions; TestDetailsFragment shows and handles them. */
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.st_test_details_menu, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.st_activity_test_running)
        // The details screen sets its title and up button on the support action bar.
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(R.string.st_main_title)
        statusText = findViewById(R.id.st_running_status)
        progressBar = findViewById(R.id.st_running_progress)
        if (savedInstanceState == null || supportFragmentManager.findFragmentById(R.id.st_container) == null) {
            startTests()
        }
    }

    override fun onDestroy() {
        tester?.cancel()
        super.onDestroy()
    }

    private fun startTests() {
        val environment = SpeedTestManager2.getInstance()?.contextProvider ?: run {
            showStatus(getString(R.string.st_running_error))
            return
        }
        tester = SpeedTesterFactory.create(environment, null).also {
            it.startAllTests(this, latencyListener, transferListener(R.string.st_running_download),
                transferListener(R.string.st_running_upload))
        }
    }

    private val latencyListener = object : LatencyListener {
        override fun onStart() = showStatus(getString(R.string.st_running_latency))
        override fun onProgress(current: Int, count: Int) = showProgress(current, count)
        override fun onError(count: Int) = showStatus(getString(R.string.st_running_error))
        override fun onResult(min: Int, latency: Int) = Unit
        override fun onCancel() = Unit
    }

    private fun transferListener(label: Int) = object : TransferListener {
        override fun onStart() = showStatus(getString(label))
        override fun onProgress(speed: Int, latency: Int) = showStatus(getString(label) + " " + speed)
        override fun onError(speed: Int) = showStatus(getString(R.string.st_running_error))
        override fun onResult(speed: Int, transferredBytes: Int, durationMs: Int) = Unit
        override fun onCancel() = Unit
    }

    private fun showStatus(text: String) = runOnUiThread { statusText?.text = text }

    private fun showProgress(current: Int, count: Int) = runOnUiThread {
        progressBar?.max = count
        progressBar?.progress = current
    }

    // The controller reports each phase's start through onDownloadResult, ends a failed or
    // refused test with onLatencyResult and a valid one with onUploadResult; onFinish follows a
    // cancelled latency measure.
    override fun onLatencyResult(testResult: TestResult) {
        lastResult = testResult
        onFinish()
    }

    override fun onDownloadResult(testResult: TestResult) {
        lastResult = testResult
    }

    override fun onUploadResult(testResult: TestResult) {
        lastResult = testResult
        onFinish()
    }

    override fun onFinish() {
        val result = lastResult ?: return showStatus(getString(R.string.st_running_error))
        SpeedTestHistory.getInstance(this).addTestResult(result)
        runOnUiThread {
            if (!isFinishing && !supportFragmentManager.isStateSaved) {
                findViewById<View>(R.id.st_running_panel).visibility = View.GONE
                supportFragmentManager.beginTransaction()
                    .replace(R.id.st_container, TestDetailsFragment.newInstance(result, true))
                    .commit()
            }
        }
    }

    override fun restartTest() {
        startActivity(LaunchSpeedTestActivity.buildIntent(this, intent.getBooleanExtra(EXTRA_FAIR_USE, false),
            intent.getStringExtra(EXTRA_OFFER_LABEL), intent.getBooleanExtra(EXTRA_SEND_RESULT, false)))
        finish()
    }

    override fun deleteResult(testResult: TestResult?) {
        if (testResult != null) {
            SpeedTestHistory.getInstance(this).removeTestResult(testResult)
        }
        finish()
    }

    override fun showHistory(testResult: TestResult?) {
        startActivity(HistoryActivity.newIntent(this, testResult?.type == WIFI_TYPE))
    }

    override fun onDisplaySurvey(view: View?) = Unit

    override fun shareResult(testResult: TestResult?) {
        if (testResult != null) {
            startActivity(Intent.createChooser(shareIntent(this, testResult), null))
        }
    }

    companion object {
        private const val EXTRA_FAIR_USE = "fairuse"
        private const val EXTRA_OFFER_LABEL = "offerlabel"
        private const val EXTRA_NETWORK = "network"
        private const val EXTRA_SEND_RESULT = "sendTestResult"
        private const val WIFI_TYPE = 4

        @JvmStatic
        fun newIntent(context: Context, fairUse: Boolean, offerLabel: String?, network: Int, sendTestResult: Boolean): Intent =
            Intent(context, TestRunningActivity::class.java)
                .putExtra(EXTRA_FAIR_USE, fairUse)
                .putExtra(EXTRA_OFFER_LABEL, offerLabel)
                .putExtra(EXTRA_NETWORK, network)
                .putExtra(EXTRA_SEND_RESULT, sendTestResult)

        /** Plain-text summary of a result for the share sheet. */
        @JvmStatic
        fun shareIntent(context: Context, testResult: TestResult): Intent =
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(
                    Intent.EXTRA_TEXT, context.getString(
                        R.string.st_share_text, testResult.getStringDownloadRate(context),
                        testResult.getStringUploadRate(context), testResult.ping
                    )
                )
    }
}
