/*
 * Screen that asks whether the user is at home. On each resume it sets the title, binds both
 * buttons and sends a view event. Each button sends its own select-content event, records the
 * customer location and opens the next screen. "Yes" without Wi-Fi opens screen_id_wan_ko_03 and
 * records no location.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2

internal class WanKoAskHomeFragment : AbstractWanKoFragment() {
    companion object {}

    private var elbedexYesButton: View? = null
    private var elbedexNoButton: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Arguments are read before inflation, so cid and the diagnostic code are set before
        // onResume sends analytics and formats the title.
        initFromArguments()
        return inflater.inflate(LayoutRes.fragmentWanKoAskHome, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(ResourceIds2.askHomeTitle)
        // The buttons are looked up and bound on every resume, after the base class has set up the
        // title views.
        elbedexYesButton = view?.findViewById(LayoutIds.askHomeYesButton)
        elbedexNoButton = view?.findViewById(LayoutIds.askHomeNoButton)
        elbedexYesButton?.setSafeClickListener {
            sendSelectContentEvent(
                "a_domicile_wan_ko_elbedex",
                "a_domicile_oui_wan_ko_elbedex")
            // Only a Wi-Fi connection leads to the auto-diagnosis; without one, the user is sent
            // to screen_id_wan_ko_03.
            if (!WanKoUtils.isWifiConnected()) {
                openScreen("screen_id_wan_ko_03")
            } else {
                viewModel.updateCustomerLocation("HOME")
                openScreen("screen_id_wan_ko_autodiag_process")
            }
        }
        elbedexNoButton?.setSafeClickListener {
            sendSelectContentEvent(
                "a_domicile_wan_ko_elbedex",
                "a_domicile_non_wan_ko_elbedex")
            // Answering "no" records ANYWHERE and goes straight to the "nothing" report screen.
            viewModel.updateCustomerLocation("ANYWHERE")
            openScreen("screen_id_wan_ko_report_nothing")
        }
        AnalyticsManager.sendViewItem(
            "digital_home",
            "a_domicile_wan_ko_elbedex",
            "a_domicile_wan_ko_elbedex",
            WanKoUtils.buildAnalyticsParams(),
            cid = viewModel.cid,
            forceSend = true
        )
    }
}
