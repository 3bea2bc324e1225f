package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.orangeetmoi.R
import history.SpeedTestHistory

/**
 * The speed tests kept on the device; opening one shows its details, deleting removes it from the
 * history.
 */
class HistoryActivity : AppCompatActivity(), ResultListFragment.OnResultListener,
    TestDetailsFragment.OnFragmentListener {

    /** The details screen's actions; TestDetailsFragment shows and handles them. */
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.st_test_details_menu, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.st_activity_container)
        // The details screen sets its title and up button on the support action bar.
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(R.string.st_history)
        if (savedInstanceState == null) {
            showList()
        }
    }

    private fun showList() {
        val results = ArrayList(SpeedTestHistory.getInstance(this).getHistory())
        supportFragmentManager.beginTransaction()
            .replace(R.id.st_container, ResultListFragment.newInstance(intent.getBooleanExtra(EXTRA_WIFI, false), results))
            .commit()
    }

    override fun onResultOpened(result: TestResult) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.st_container, TestDetailsFragment.newInstance(result, false))
            .addToBackStack(null)
            .commit()
    }

    override fun deleteResult(result: TestResult?) {
        if (result != null) {
            SpeedTestHistory.getInstance(this).removeTestResult(result)
        }
        // From the details screen: back to a list built again without the deleted result.
        if (supportFragmentManager.findFragmentById(R.id.st_container) is TestDetailsFragment) {
            supportFragmentManager.popBackStack()
            showList()
        }
    }

    override fun setPagingEnabled(enabled: Boolean) = Unit

    override fun restartTest() {
        startActivity(LaunchSpeedTestActivity.buildIntent(this, false, null, false))
        finish()
    }

    override fun showHistory(testResult: TestResult?) {
        supportFragmentManager.popBackStack()
    }

    override fun onDisplaySurvey(view: android.view.View?) = Unit

    override fun shareResult(testResult: TestResult?) {
        if (testResult != null) {
            startActivity(Intent.createChooser(TestRunningActivity.shareIntent(this, testResult), null))
        }
    }

    companion object {
        private const val EXTRA_WIFI = "extra_wifi"

        @JvmStatic
        fun newIntent(context: Context, isWifi: Boolean): Intent =
            Intent(context, HistoryActivity::class.java).putExtra(EXTRA_WIFI, isWifi)
    }
}
