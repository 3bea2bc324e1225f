/*
 * Shows the step after the user is asked to turn off Wi-Fi, with a success layout and an error
 * layout chosen by viewModel.wifiState. The test button checks internet availability on the IO
 * dispatcher, then switches to the main dispatcher to act on the result. If the internet is
 * reachable, it opens the internet-KO webview and finishes the host activity. If not, it moves the
 * state to ERROR and redraws, while the settings button only opens the system Wi-Fi settings.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common3.hide
import app.common3.show
import com.orange.care.mlb.R
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM.ConnectWifiUiState.ERROR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WanKoDisconnectWifiFragment : AbstractWanKoFragment() {

    /**
     * These are toggled as a pair by updateLayoutForState and stay null until onResume looks them
     * up.
     */
    private var successView: View? = null
    private var errorView: View? = null
    private var testButton: View? = null
    private var settingsButton: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initFromArguments()
        return inflater.inflate(R.layout.wanko_disconnect_wifi, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.wanko_disconnect_wifi_title)

        successView = view?.findViewById(R.id.wifi_view_disconnect_success_lv)
        errorView = view?.findViewById(R.id.wifi_view_disconnect_error_llv)
        // The test action is bound to the view with id modem_reboot_button.
        testButton = view?.findViewById(R.id.modem_reboot_button)
        settingsButton = view?.findViewById(R.id.wifi_settings_button)


        // The event pair depends on the state before the test: ERROR gives the "pas_deconnecter"
        // pair, and anything else gives the "deconnecter" pair.
        testButton?.setSafeClickListener {
            when (viewModel.wifiState) {
                ERROR -> sendSelectContentEvent("pas_deconnecter_wifi_wan_ko_elbedex", "lancer_test_pas_deconnecter_wifi_wan_ko_elbedex")
                else -> sendSelectContentEvent("deconnecter_wifi_wan_ko_elbedex", "lancer_test_deconnecter_wifi_wan_ko_elbedex")
            }
            // The availability check runs on the IO dispatcher, and its result is passed to a
            // main-dispatcher coroutine because views and the activity are touched there.
            CoroutineScope(Dispatchers.IO).launch {
                val isInternetAvailable = WanKoUtils.isInternetAvailable()
                CoroutineScope(Dispatchers.Main).launch {
                    if (isInternetAvailable) {
                        // The webview is opened before finish so it starts from the current
                        // activity.
                        openInternetKoWebview()
                        activity?.finish()
                    } else {
                        // The error layout is only refreshed when it is not already shown
                        if (viewModel.wifiState != ERROR) {
                            viewModel.wifiState = ERROR
                            updateLayoutForState()
                        }
                    }
                }
            }
        }
        // The analytics pair follows the current state, the same way the test button's does.
        settingsButton?.setSafeClickListener {
            when (viewModel.wifiState) {
                ERROR -> sendSelectContentEvent("pas_deconnecter_wifi_wan_ko_elbedex", "aller_parametres_pas_deconnecter_wifi_wan_ko_elbedex")
                else -> sendSelectContentEvent("deconnecter_wifi_wan_ko_elbedex", "aller_parametres_deconnecter_wifi_wan_ko_elbedex")
            }
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        // Unlike the connect step, the layout is rendered synchronously inside onResume.
        updateLayoutForState()
    }

    /**
     * ERROR shows the error view and sends a screen view with no extra params. Any other state
     * shows the success view and adds WanKoUtils params. It also adds diagExitCode, but only when
     * userInput is non-empty: for example, userInput "" leaves that key out.
     */
    private fun updateLayoutForState() =
        when (viewModel.wifiState) {
            ERROR -> {
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "pas_deconnecter_wifi_wan_ko_elbedex",
                    "pas_deconnecter_wifi_wan_ko_elbedex",
                    cid = viewModel.cid
                )
                successView?.hide()
                errorView?.show()
            }
            else -> {
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "deconnecter_wifi_wan_ko_elbedex",
                    "deconnecter_wifi_wan_ko_elbedex",
                    WanKoUtils.buildAnalyticsParams().also { if (viewModel.userInput.isNotEmpty()) it["diagExitCode"] = viewModel.userInput },
                    cid = viewModel.cid
                )
                successView?.show()
                errorView?.hide()
            }
        }

    companion object
}
