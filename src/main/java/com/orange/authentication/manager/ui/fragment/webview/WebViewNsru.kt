/*
 * Shows the Nsru page whose URL comes from the configuration, sending the `buildHeaders` header
 * with the request. When the page signals close, `decodeLogin` recovers a login from the close
 * URL. If it succeeds, the login is posted to the activity-scoped LoginViewModel; a null result
 * posts nothing. `open` records the analytics count and navigates through the shared availability
 * check.
 */
package com.orange.authentication.manager.ui.fragment.webview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.ConfViewModelFactory
import com.orange.authentication.manager.LoginViewModel
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.fragment.FirstConnectionFragmentDirections
import com.orange.authentication.manager.R

internal class WebViewNsru : WebViewFragment() {

    private val tag = "WVNsru"

    override fun getExtraHeaders(): Map<String, String> = buildHeaders(requireContext())

    override fun handleCloseUrl(url: String) {
        val decryptedLogin = decodeLogin(url)
        val activity = requireActivity()
        // Null covers both a missing id and any decryption failure. In that case the screen still
        // closes, just without a login.
        if (decryptedLogin != null) {
            ViewModelProvider(
                activity,
                ConfViewModelFactory(ClientAuthenticationApiImplTwoScreen.getConfiguration())
            ).get(LoginViewModel::class.java)
                .postLogin(decryptedLogin)
        }
    }

    override fun onLoadError() =
        showErrorAlert(R.string.wass_other_error_wait, "alert_nsru", tag)

    /**
     * Two `navigateUp` calls pop this page and the destination beneath it. Each call catches its
     * own failure.
     */
    override fun navigateBack() {
        navigateUp(tag)
        navigateUp(tag)
    }

    companion object {
        fun open(activity: FragmentActivity) {
            AnalyticsTracker.getInstance().incrementNbCumulatedNsruAccountCreation()
            // Only the URL is passed to this action, unlike the forgotten-password action, which
            // also passes a login.
            val baseUrl = ClientAuthenticationApiImplTwoScreen.getConfiguration().nsruConfiguration.url
            val directions =
                FirstConnectionFragmentDirections.actionToNsruFragment(
                    baseUrl
                )
            navigate(activity, directions)
        }
    }
}
