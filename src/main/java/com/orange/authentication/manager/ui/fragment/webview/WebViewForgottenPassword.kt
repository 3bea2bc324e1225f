/*
 * Runs the forgotten-password web page. The companion `open` builds the start URL and navigates to
 * the lost-password destination, passing the URL and login as navigation arguments that the base
 * class reads in `onCreate`. When the shared WebView base sees a close URL, `handleCloseUrl`
 * stores a login on the activity-scoped PasswordViewModel, so the value outlives this fragment
 * once it is popped. That login is taken from the URL's query, or is the one this screen was
 * opened with.
 */
package com.orange.authentication.manager.ui.fragment.webview

import android.net.Uri
import android.net.UrlQuerySanitizer
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.fragment.FirstConnectionFragmentDirections
import com.orange.authentication.manager.ui.fragment.PasswordFragmentDirections
import com.orange.authentication.manager.R

internal class WebViewForgottenPassword : WebViewFragment() {

    private val tag = "WVForgottenPassword"

    /**
     * No extra headers are sent, so the page is requested with only its URL.
     */
    override fun getExtraHeaders(): Map<String, String> = emptyMap()

    override fun handleCloseUrl(url: String) {
        val sanitizer = UrlQuerySanitizer(url)
        // `getValue` returns null when the query has no login parameter, and `TextUtils.isEmpty`
        // treats that the same as an empty value.
        val receivedLogin = sanitizer.getValue("login")
        // The ViewModel is scoped to the activity, so what is written here is still there after
        // `navigateBack` removes this fragment.
        val vm = ViewModelProvider(requireActivity(), PasswordViewModelFactory())
            .get(PasswordViewModel::class.java)
        vm.errorMessage = if (TextUtils.isEmpty(receivedLogin)) login else receivedLogin
    }

    override fun onLoadError() =
        showErrorAlert(R.string.wass_password_lost_error_wait, "alert_lost", tag)

    override fun navigateBack() = navigateUp(tag)

    companion object {
        fun open(activity: FragmentActivity, _url: String, login: String) {
            AnalyticsTracker.getInstance().recordInteractionPassword()
            // An empty `_url` selects the configured forgotten URL with the login URL-encoded, so
            // "a b@x" becomes "a%20b%40x". Because the appended text starts with "&", it joins an
            // existing query string. A non-empty `_url` instead gets `webViewMode=1.0` added.
            val baseUrl = if (TextUtils.isEmpty(_url)) {
                val passwordUrl = ClientAuthenticationApiImplTwoScreen.getConfiguration().forgottenUrl
                "$passwordUrl&login=${Uri.encode(login)}"
            } else {
                "$_url&webViewMode=1.0"
            }
            val navController = Navigation.findNavController(activity, R.id.nav_wassup_host)
            val currentId = navController.currentDestination?.id
            val superAccountDirections =
                PasswordFragmentDirections.actionPasswordFragmentToLostFragment(
                    baseUrl, login
                )
            // The first-connection screen uses its own action. Any other destination, including a
            // null current destination, uses the password-fragment action.
            val directions =
                if (currentId != null && currentId == R.id.was_firstconnection_fragment) {
                    FirstConnectionFragmentDirections.actionToLostFragment(
                        baseUrl, login
                    )
                } else {
                    superAccountDirections
                }
            // `navigate` shows the no-WebView alert and skips navigation when the WebView package
            // is disabled.
            navigate(activity, directions)
        }
    }
}
