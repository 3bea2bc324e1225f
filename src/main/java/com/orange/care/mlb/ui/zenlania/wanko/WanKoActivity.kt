/*
 * Shows one screen of a multi-screen flow in a single pane, choosing the fragment from a screen id
 * held in WanKoVM. newIntent packs the screen id, an exit code, an optional flag and a contract id
 * into the Intent. On first launch, onCreate copies the screen id from the Intent into the
 * ViewModel before calling super.onCreate. The ViewModel keeps the id across recreation, so the
 * Intent is not read again then. Connectivity changes are forwarded to the current fragment, and
 * menu visibility follows the ViewModel's reportRequested flag.
 */
package com.orange.care.mlb.ui.zenlania.wanko

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import managers.ResourceIds

import app.common3.ContractIdUtils

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.ui.zenlania.wanko.fragment.AbstractWanKoFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoAskHomeFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoAutodiagProcessFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoConnectWifiFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoDisconnectWifiFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoReportFragment
import com.orange.care.mlb.ui.zenlania.wanko.fragment.WanKoRootFragment

import kotlin.jvm.JvmStatic

class WanKoActivity : SinglePaneActivity() {

    /**
     * viewModels creates the delegate lazily. Each read of viewModel returns the same WanKoVM for
     * as long as the activity's ViewModel store keeps it, including across configuration changes.
     */
    val viewModelDelegate = viewModels<WanKoVM>()
    val viewModel: WanKoVM
        get() = viewModelDelegate.value

    /**
     * Creates the Fragment displayed in the Activity layout
     * The Activity is reused for different Fragments. The one we want to display
     * depends on the screen id stored in the ViewModel.
     */
    override fun onCreatePane(): AbstractWanKoFragment {
        // Four report ids share WanKoReportFragment, and any unknown id or null falls back to
        // WanKoRootFragment. For example, screen_id_wan_ko_03 yields WanKoConnectWifiFragment.
        return when (viewModel.diagnosticCode) {
            "screen_id_wan_ko_root" -> WanKoRootFragment()
            "screen_id_wan_ko_03" -> WanKoConnectWifiFragment()
            "screen_id_wan_ko_autodiag_process" -> WanKoAutodiagProcessFragment()
            "screen_id_wan_ko_disconnect_wifi" -> WanKoDisconnectWifiFragment()
            "screen_id_wan_ko_report_corrected",
            "screen_id_wan_ko_report_no_problemo",
            "screen_id_wan_ko_report_no_access",
            "screen_id_wan_ko_report_nothing" -> WanKoReportFragment()
            "screen_id_wan_ko_ask_home" -> WanKoAskHomeFragment()
            else -> WanKoRootFragment()
        }
    }

    /**
     * The change is forwarded only when the current fragment is an AbstractWanKoFragment.
     * Otherwise the as? cast gives null and nothing happens.
     */
    override fun onNetworkStateChanged(isConnect: Boolean) {
        (currentFragment as? AbstractWanKoFragment)?.onConnectivityChanged(isConnect)
    }

    override fun setMenuVisible(isVisible: Boolean) {
        // The isVisible argument is ignored: the menu is shown only while
        // viewModel.reportRequested is true.
        super.setMenuVisible(viewModel.reportRequested)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // if activity is restored, diagnosticCode is present in ViewModel
        // else we initialize with the screen provided by the Intent
        if (viewModel.diagnosticCode == null) {
            // A missing extra defaults to the root screen id, so diagnosticCode is non-null from
            // here on.
            viewModel.diagnosticCode = intent.getStringExtra(KEY_SCREEN_ID) ?: "screen_id_wan_ko_root"
        }

        // This runs after diagnosticCode is set, so any pane built from here on reads a non-null
        // screen id.
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds.wanKoTitle)
        setupNavigationButton()
    }

    companion object {

        /**
         * These are the extra keys that newIntent writes into the Intent.
         */
        private const val KEY_SCREEN_ID = "key_screen_id"
        private const val DIAG_EXIT_CODE = "key_diag_exit_code"
        /** if true, then display error message regarding LB3 gateway and capabilities */
        private const val IS_LB3_CAPABILITIES_ERROR = "key_is_lb3_capabilities_error"

        @JvmStatic
        fun newIntent(context: Context?,
                      contractId: String?,
                      screenId: String?,
                      diagExitCode: String,
                      isLb3CapabilitiesError: Boolean?) =
                Intent(context, WanKoActivity::class.java).apply {
                    putExtra(KEY_SCREEN_ID, screenId)
                    putExtra(DIAG_EXIT_CODE, diagExitCode)
                    // The flag is added only when it is non-null, so a null leaves the extra
                    // absent rather than storing false.
                    isLb3CapabilitiesError?.let {
                        putExtra(IS_LB3_CAPABILITIES_ERROR, it)
                    }
                    // The contract id is added to the same Intent through ContractIdUtils, after
                    // the other extras.
                    ContractIdUtils.putContractIdInIntent(this, contractId)
                }
    }
}
