package com.orange.authentication.manager.ui.fragment.webview

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ui.fragment.ConfirmationAuthenticationMobileConnectFragmentDirections
import com.orange.authentication.manager.ui.fragment.MobileConnectFragmentDirections
import androidx.navigation.NavDirections

/**
 * Webview that opens the Mobile Connect reset page.
 *
 *
 * Open this page using only {@link #openPage(FragmentActivity, String)}.
 *
 *
 * If an error occurs, an alert is shown.
 *
 *
 * No headers added.
 */
internal class WebViewResetMc : WebViewFragment() {
    private val PAGE_NAME = "WVResetMc"

    /**
     * The reset page is loaded without extra request headers.
     */
    override fun getExtraHeaders(): Map<String, String> {
        return emptyMap()
    }


    /**
     * Errors show the generic wait alert, tagged with this page's name and the "alert_reset_mc"
     * key.
     */
    override fun onLoadError() {
        showErrorAlert(
            R.string.wass_other_error_wait,
            "alert_reset_mc", PAGE_NAME
        )
    }

    override fun navigateBack() {
        navigateUp(PAGE_NAME)
    }

    /**
     * Nothing happens when the page closes itself.
     */
    override fun handleCloseUrl(url: String) {}

    companion object {
        /**
         * Build and open this page
         *
         * @param activity fragment activity to open this page
         */
        fun openPage(activity: FragmentActivity, url: String) {
            val mobileConnectDirections: NavDirections =
                MobileConnectFragmentDirections.actionMcFragmentToResetMcFragment(url)
            // currentDestination is null when the graph has no destination yet, which also selects
            // the Mobile Connect action.
            val destination: NavDestination? =
                Navigation.findNavController(activity, R.id.nav_wassup_host).currentDestination
            val directions: NavDirections
            // The reset action is launched from whichever screen is current: the confirmation
            // screen has its own action, and every other destination, including none, falls back
            // to the Mobile Connect action.
            directions =
                if (destination != null && destination.id == R.id.was_confirmation_mobileconnect_fragment) {
                    ConfirmationAuthenticationMobileConnectFragmentDirections.actionToResetMc(url)
                } else {
                    mobileConnectDirections
                }
            WebViewFragment.navigate(activity, directions)
        }
    }
}
