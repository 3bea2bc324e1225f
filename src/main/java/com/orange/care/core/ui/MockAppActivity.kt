/*
 * Switches the app to a named mock scenario and restarts it. createIntent carries the scenario
 * name. onResume writes it into AppState and stores it on a background coroutine. onComplete then
 * opens the splash screen on the main thread and closes this screen. Without a scenario extra, the
 * screen just shows its layout.
 */
package com.orange.care.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.monitor.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MockAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityMockApp)
        setTitle(StringIds.mockAppTitle)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume while the extra is present, so coming back to this screen
        // repeats the scenario setup.
        intent.getStringExtra("key_mock_scenario")?.let { scenarioName ->
            // Prepares the mock scenario in the background, then restarts from the splash screen
            CoroutineScope(Dispatchers.Default).launch {
                AppState.manageMock = scenarioName
                AppState.oldAppVersionCode = 0
                AppState.forcedLoggedInState = false

                AppState.storeScenarioMock(scenarioName)
                // Called only after storeScenarioMock returns, so the splash screen starts with
                // the scenario already stored.
                onComplete()
            }
        }
    }

    fun onComplete() {
        // Starting and finishing activities must happen on the main thread, so the call coming
        // from the Default dispatcher switches back here.
        CoroutineScope(Dispatchers.Main).launch {
            startActivity(Intent(applicationContext, SplashScreenActivity::class.java))
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context?, scenarioName: String?): Intent {
            val intent = Intent(context, MockAppActivity::class.java)
            intent.putExtra("key_mock_scenario", scenarioName)
            return intent
        }
    }
}
