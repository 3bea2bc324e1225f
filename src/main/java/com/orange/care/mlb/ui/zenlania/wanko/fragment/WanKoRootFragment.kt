package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.common3.hide
import app.common3.show
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM

/**
 * **WanKoRootFragment**
 *
 * Start page: proposes the user to launch the diagnostic
 */
class WanKoRootFragment : AbstractWanKoFragment() {

    private var startButton: View? = null

    private val rootStateObserver = Observer<WanKoVM.RootUiState?> { onRootStateChanged(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //----------------
        // initialization
        initFromArguments()

        // Capabilities are requested once per view creation; the result arrives through rootState,
        // which onResume observes.
        viewModel.getCapabilities()

        // View
        return inflater.inflate(LayoutRes.wanKoRoot, container, false)
    }

    override fun onResume() {
        super.onResume()

        setTitle(ResourceIds2.wanKoRootTitle)

        //-----------
        // Start button
        startButton = view?.findViewById(LayoutIds.rootStartButton)
        startButton?.setOnSafeClickListener {

            // Analytics
            sendSelectContentEvent("intro_wan_ko_elbedex", "commencer_test_intro_wan_ko_elbedex")

            // The next screen is opened by its string id, so that id has to match the screen
            // registered for the "ask home" step.
            openScreen("screen_id_wan_ko_ask_home")
        }

        AnalyticsManager.sendViewItem(
            itemId = "digital_home",
            itemName = "intro_wan_ko_elbedex",
            itemCategory = "intro_wan_ko_elbedex",
            params = WanKoUtils.buildAnalyticsParams(),
            cid = viewModel.cid
        )

        // Observe the viewModel.rootState
        viewModel.rootState.observe(viewLifecycleOwner, rootStateObserver)
    }

    companion object

    /**
     * starts ATOL and finishes the activity for a Elbedex 3,
     * displays the error view on error or for another Elbedex
     */
    private fun onRootStateChanged(state: WanKoVM.RootUiState?) {
        // ERROR and NOT_LB_3 share the error view, so the user cannot tell a failure apart from an
        // unsupported Elbedex here.
        when (state) {
            WanKoVM.RootUiState.ERROR,
            WanKoVM.RootUiState.NOT_LB_3 -> {
                view?.findViewById<View>(LayoutIds.rootContent)?.hide()
                view?.findViewById<View>(LayoutIds.rootError)?.show()
            }
            WanKoVM.RootUiState.LB_3 -> {
                // ATOL is started before the activity finishes, because finish() removes this
                // fragment's context.
                startAtolIfPossible()
                activity?.finish()
            }
            else -> {
                view?.findViewById<View>(LayoutIds.rootContent)?.show()
                // Any other state, including null, hides the error view with INVISIBLE rather than
                // hiding it, so it still takes up layout space.
                view?.findViewById<View>(LayoutIds.rootError)?.visibility = View.INVISIBLE
            }
        }
    }
}
