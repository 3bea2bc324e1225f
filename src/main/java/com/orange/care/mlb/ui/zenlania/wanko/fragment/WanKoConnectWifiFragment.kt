/*
 * Shows the step that asks the user to join their home Wi-Fi, with two layouts chosen by
 * viewModel.wifiState. Each time the fragment resumes, onResume looks up its views, attaches click
 * handlers and then renders the layout for the current state. The test button checks Wi-Fi through
 * WanKoUtils. If connected, it sets the customer location to HOME and opens the autodiag screen.
 * If not connected in the WARNING state, it moves the state to ERROR and redraws. Otherwise it
 * sets the location to ANYWHERE and opens the report screen.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.common3.hide
import app.common3.show
import com.orange.care.mlb.R
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM.ConnectWifiUiState
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM.ConnectWifiUiState.WARNING
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WanKoConnectWifiFragment : AbstractWanKoFragment() {

    /**
     * These view references stay null until onResume finds them, and every use goes through a safe
     * call.
     */
    private var stepsContainer: View? = null
    private var testButton: View? = null
    private var settingsButton: View? = null
    private var skipButton: View? = null
    private var messageView: Ob1MessageView? = null

    /**
     * Views are not looked up here. initFromArguments runs before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initFromArguments()
        return inflater.inflate(R.layout.wanko_connect_wifi, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.wanko_connect_wifi_title)

        // The lookups and click handlers are repeated on every resume, so they always point at the
        // current view.
        stepsContainer = view?.findViewById(R.id.wanko_connect_wifi_steps_container_llv)
        testButton = view?.findViewById(R.id.wanko_test_button)
        settingsButton = view?.findViewById(R.id.wanko_settings_button)
        skipButton = view?.findViewById(R.id.wanko_skip_button)
        messageView = view?.findViewById(R.id.wanko_message_view)
        // The message view's action button opens the system Wi-Fi settings like settingsButton
        // does, but sends no select-content event.
        messageView?.btAction?.setOnClickListener { openWifiSettings(it) }
        testButton?.setSafeClickListener {
            // The analytics category follows the state before the test: WARNING gives the
            // "connecter" pair, and any other state gives the "pas_connecter" pair.
            when (viewModel.wifiState) {
                WARNING -> sendSelectContentEvent("connecter_wifi_wan_ko_elbedex", "lancer_test_connecter_wifi_wan_ko_elbedex")
                else -> sendSelectContentEvent("pas_connecter_wifi_wan_ko_elbedex", "lancer_test_pas_connecter_wifi_wan_ko_elbedex")
            }
            // Example: in WARNING with Wi-Fi down, the first tap switches to ERROR and redraws in
            // place. A second failed tap then takes the else branch and leaves for the report
            // screen with ANYWHERE.
            if (WanKoUtils.isWifiConnected()) {
                viewModel.updateCustomerLocation("HOME")
                openScreen("screen_id_wan_ko_autodiag_process")
            } else {
                when (viewModel.wifiState) {
                    WARNING -> {
                        viewModel.wifiState = ConnectWifiUiState.ERROR
                        updateLayoutForState()
                    }
                    else -> {
                        viewModel.updateCustomerLocation("ANYWHERE")
                        openScreen("screen_id_wan_ko_report_nothing")
                    }
                }
            }
        }
        settingsButton?.setSafeClickListener {
            sendSelectContentEvent("connecter_wifi_wan_ko_elbedex", "aller_parametres_connecter_wifi_wan_ko_elbedex")
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        skipButton?.setSafeClickListener {
            sendSelectContentEvent("pas_connecter_wifi_wan_ko_elbedex", "ignorer_etape_pas_connecter_wifi_wan_ko_elbedex")
            viewModel.updateCustomerLocation("ANYWHERE")
            openScreen("screen_id_wan_ko_report_nothing")
        }
        // A new main-dispatcher coroutine runs the layout update after dispatch rather than inline
        // in onResume.
        CoroutineScope(Dispatchers.Main).launch { updateLayoutForState() }
    }

    private fun openWifiSettings(view: View) {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Sends a screen view under "digital_home", using screenId as both name fields, along with
     * WanKoUtils' analytics params and the viewModel cid.
     */
    private fun trackScreen(screenId: String) {
        AnalyticsManager.sendViewItem(
            "digital_home",
            screenId,
            screenId,
            WanKoUtils.buildAnalyticsParams(),
            cid = viewModel.cid
        )

    }

    /**
     * Only WARNING shows the steps and the settings button. Every other state, ERROR included,
     * shows the message view and the skip button. Each call also sends a screen view, so the
     * WARNING-to-ERROR redraw logs a second one.
     */
    private fun updateLayoutForState() {
        if (viewModel.wifiState == WARNING) {
            trackScreen("connecter_wifi_wan_ko_elbedex")

            stepsContainer?.show()
            messageView?.hide()
            skipButton?.hide()
            settingsButton?.show()
        } else {
            trackScreen("pas_connecter_wifi_wan_ko_elbedex")
            // View top
            view?.getRootView()?.findViewById<NestedScrollView>(R.id.wanko_connect_wifi_main_ns)?.smoothScrollTo(0, 0)
            stepsContainer?.hide()
            messageView?.show()
            skipButton?.show()
            settingsButton?.hide()
        }
    }

    companion object
}
