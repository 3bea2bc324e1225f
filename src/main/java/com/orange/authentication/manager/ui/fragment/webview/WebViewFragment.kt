/*
 * Shared base for screens that show one web page and leave once the page signals it is done or
 * fails. Subclasses supply the request headers, the close handling, the error alert and how to go
 * back. The base reads url and login from its arguments in `onCreate`, then loads the page in
 * `onCreateView` with a waiting layout shown until a page finishes. Any load, SSL, HTTP-auth or
 * login-request error runs `onLoadError` then `navigateBack`. A page starting on a URL containing
 * `webview_action=closewebview` runs `handleCloseUrl` then `navigateBack`.
 */
package com.orange.authentication.manager.ui.fragment.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.orange.authentication.manager.FragmentDialogHelper
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.WasWebviewBinding
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.setProgressTint
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ui.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.ui.fragment.WassupFragment
import javax.crypto.Cipher

@Suppress("DEPRECATION")
internal abstract class WebViewFragment : WassupFragment() {
    lateinit var binding: WasWebviewBinding
    /**
     * Set only in `onCreate` from the login argument, and empty when that argument is absent.
     */
    var login: String = ""
        private set
    private var url: String = ""
    /**
     * Main-thread handler for the delayed action-bar hide. Its pending callbacks are cleared in
     * `onStop`.
     */
    private val handler = Handler(Looper.getMainLooper())

    abstract fun getExtraHeaders(): Map<String, String>

    abstract fun handleCloseUrl(url: String)

    abstract fun onLoadError()

    abstract fun navigateBack()

    companion object {
        /**
         * Decrypts a WebView redirect URL to extract the account login.
         * Returns null if the URL contains no usable `id` query parameter,
         * or if decryption fails for any reason.
         */
        internal fun decodeLogin(url: String): String? {
            // Stays null on every failing path, including the exceptions caught below.
            var decodedLogin: String? = null
            try {
                // The id value is first URL-unescaped and then Base64-decoded with DEFAULT flags,
                // giving the encrypted bytes.
                val cipheredLogin = Base64.decode(Uri.decode(Uri.parse(url).getQueryParameter("id")), Base64.DEFAULT)
                if (cipheredLogin != null && cipheredLogin.isNotEmpty()) {
                    // When NsruKeyStore gives no cipher, nothing is decrypted and null is
                    // returned.
                    val cipher = NsruKeyStore.getCipher()
                    if (cipher != null) {
                        cipher.init(Cipher.DECRYPT_MODE, NsruKeyStore.getPrivateKey())
                        // The decrypted bytes are read as UTF-8 text.
                        decodedLogin = String(cipher.doFinal(cipheredLogin), Charsets.UTF_8)
                    }
                }
            } catch (e: Exception) {
            }
            return decodedLogin
        }

        // A single header, `x-pub-key`, carrying the string from
        // `NsruKeyStore.getPublicKeyString`.
        internal fun buildHeaders(context: Context): Map<String, String> =
            mapOf("x-pub-key" to NsruKeyStore.getPublicKeyString(context))

        internal fun showNoWebViewAlert(activity: FragmentActivity) {
            val dialog = WasSimpleDialogFragment.newNoWebViewDialog(activity)
            FragmentDialogHelper.showDialog(activity.supportFragmentManager, dialog, "alert_no_webView")
        }

        // Both `open` methods shown route through here. A disabled WebView package leads to the
        // alert and no navigation.
        internal fun navigate(activity: FragmentActivity, direction: NavDirections) {
            if (!WebViewHardening.isWebViewAvailable(activity.applicationContext)) {
                showNoWebViewAlert(activity)
                return
            }
            val navController = Navigation.findNavController(activity, R.id.nav_wassup_host)
            navController.navigateByDirections(direction)
        }

        // The toolbar close icon acts as back by calling the subclass's `navigateBack`.
        private fun onNavigationClick(fragment: WebViewFragment, v: View) =
            fragment.navigateBack()

        private fun showContentFor(fragment: WebViewFragment) = fragment.showWebContent()

        private fun hideActionBar(fragment: WebViewFragment) {
            (fragment.requireActivity() as AppCompatActivity).supportActionBar?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to empty strings rather than failing. An empty url is then
        // handled in `onCreateView`.
        login = arguments?.getString("login", "") ?: ""
        url = arguments?.getString("url", "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WasWebviewBinding.inflate(inflater, container, false)
        with(binding.forgottenPasswordWebView) {
            // The page stays hidden behind the waiting layout until `onPageFinished` or an error
            // path calls `showWebContent`.
            visibility = View.INVISIBLE
            binding.waitingLayout.visibility = View.VISIBLE

            // Any exception while configuring the WebView or starting the load is handled like a
            // load error.
            try {
                WebViewHardening.applySettings(this)
                // Each failure callback below runs `onLoadError` then `navigateBack`, so the
                // subclass's alert is shown and the screen is left.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) =
                        showContentFor(this@WebViewFragment)
                    override fun onReceivedError(
                        view: WebView?, request: WebResourceRequest?,
                        error: WebResourceError
                    ) {
                        onLoadError()
                        navigateBack()
                    }
                    override fun onReceivedSslError(
                        view: WebView?, handler: SslErrorHandler?, error: SslError?
                    ) {
                        onLoadError()
                        navigateBack()
                    }
                    override fun onReceivedHttpAuthRequest(
                        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
                    ) {
                        onLoadError()
                        navigateBack()
                    }
                    override fun onPageStarted(
                        view: WebView, url: String, favicon: Bitmap?
                    ) {
                        // The page is hidden again at each new page start, so a redirect stays
                        // behind the waiting layout until its own `onPageFinished`.
                        binding.forgottenPasswordWebView.visibility = View.INVISIBLE
                        if (url.contains("webview_action=closewebview")) {
                            handleCloseUrl(url)
                            navigateBack()
                        }
                    }
                    override fun onReceivedLoginRequest(
                        view: WebView?, realm: String?, account: String?, args: String?
                    ) {
                        onLoadError()
                        navigateBack()
                    }
                }
                // An empty url skips loading. Content is shown so the waiting layout goes away,
                // then the error path runs.
                if (this@WebViewFragment.url.isNotEmpty()) {
                    loadUrl(this@WebViewFragment.url, getExtraHeaders())
                } else {
                    showWebContent()
                    onLoadError()
                    navigateBack()
                }
            } catch (e: Exception) {
                showWebContent()
                onLoadError()
                navigateBack()
            }
        }

        // The close icon is tinted with the forced-white color. If the drawable cannot be found,
        // the toolbar gets no icon.
        val menuItem = ContextCompat.getDrawable(requireContext(), R.drawable.was_sdk_ic_close_navigation)
        if (menuItem != null) {
            val tintColor = ContextCompat.getColor(requireContext(), R.color.was_sdk_white_forced)
            DrawableCompat.setTint(menuItem, tintColor)
        }
        binding.toolbar.navigationIcon = menuItem
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(this@WebViewFragment, it)
        }

        binding.progressBar.setProgressTint(
            ContextCompat.getColor(requireContext(), ThemeResources.accentColor())
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides the host activity's action bar 300 ms after resume.
        handler.postDelayed({ hideActionBar(this@WebViewFragment) }, 300)
    }

    override fun onStop() {
        super.onStop()
        // Drops a pending hide so it cannot run after stop, then shows the action bar again.
        handler.removeCallbacksAndMessages(null)
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
    }

    private fun showWebContent() {
        binding.forgottenPasswordWebView.visibility = View.VISIBLE
        binding.waitingLayout.visibility = View.INVISIBLE
    }

    /**
     * Shows a warning dialog titled with the given string resource under the alert tag.
     * Exceptions, such as `requireContext` failing on a detached fragment, are caught and no
     * dialog appears.
     */
    fun showErrorAlert(title: Int, alert: String, tag: String) {
        try {
            val dialog = WasSimpleDialogFragment.newWarningDialog(
                requireContext(), getString(title)
            )
            FragmentDialogHelper.showDialog(
                requireActivity().supportFragmentManager, dialog, alert
            )
        } catch (e: Exception) {
            context?.getString(R.string.wass_other_error_wait)
        }
    }

    /**
     * Pops one destination from the `nav_wassup_host` controller. Any exception from finding the
     * controller or navigating is caught.
     */
    fun navigateUp(tag: String) {
        try {
            val navController = Navigation.findNavController(
                requireActivity(), R.id.nav_wassup_host
            )
            navController.navigateUp()
        } catch (e: Exception) {
            context?.getString(R.string.wass_other_error_wait)
        }
    }
}
