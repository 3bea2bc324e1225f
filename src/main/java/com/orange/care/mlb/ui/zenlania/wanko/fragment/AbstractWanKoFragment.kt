/*
 * Shared base for the fragments of one screen flow. It fills the view model from the fragment
 * arguments, looks up the subtitle and title views on each resume, and routes the user either to
 * another screen of the flow or to a web page. Subclasses call initFromArguments before the other
 * helpers, because openScreen and the analytics calls read the contract id and the diagnostic code
 * it stores. startAtolIfPossible checks connectivity on an IO coroutine. It then either builds the
 * web page URI from view-model data or opens the disconnect screen.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.LinkProvider
import app.managers2.LayoutIds
import app.managers2.ResourceIds2
import app.core.resources.SpeedTestHolder
import uri.replaceQueryParameter
import app.common3.AppLogger
import app.common3.ContractIdUtils

abstract class AbstractWanKoFragment : Fragment() {
    companion object {
        private const val LOG_TAG = "AbstractWanKoFragment"
    }

    /**
     * viewModels() scopes the view model to this fragment, so its fields survive configuration
     * changes but are not shared with other fragments.
     */
    protected val viewModel: WanKoVM by viewModels()
    private var subtitleBar: Ob1SubtitleBarBigTextView? = null
    private var titleView: TextView? = null

    protected fun initFromArguments() {
        val args = arguments

        viewModel.cid = ContractIdUtils.getContractIdFromBundle(args)

        // userInput is filled only when it is empty, so a value the view model already holds is
        // kept; rootState, by contrast, is overwritten on every call.
        if (viewModel.userInput.isEmpty()) {
            viewModel.userInput =  readDiagExitCode(args)

            AppLogger.verbose(LOG_TAG, "Diag exit code -> ${viewModel.userInput}")
        }

        viewModel.rootState.value = readRootUiState(args)

        // The report state is read from the arguments only while it is still NOT_INITIALIZED.
        if (viewModel.reportState == WanKoVM.ReportUiState.NOT_INITIALIZED) {
            viewModel.reportState = readReportUiState(args)
        }
    }

    open fun onConnectivityChanged(isConnected: Boolean) {}

    fun setTitle(titleId: Int) {
        // This does nothing until onResume has looked up subtitleBar, so subclasses call it after
        // super.onResume.
        subtitleBar?.setLabel(getString(titleId))
    }

    override fun onResume() {
        super.onResume()
        // The views are looked up again on every resume, so they always point at the current view
        // hierarchy.
        subtitleBar = view?.findViewById(LayoutIds.subtitleBar)
        titleView = view?.findViewById(LayoutIds.titleText)
        titleView?.let { v -> v.text = getString(ResourceIds2.wanKoTitleFormat, viewModel.getNdip()) }
    }

    protected fun sendSelectContentEvent(screenId: String, btnId: String) {
        // The screen and button ids fill both pairs of id arguments, and forceSend is always true.
        AnalyticsManager.sendSelectContent(
            screenId,
            btnId,
            screenId,
            btnId,
            WanKoUtils.buildAnalyticsParams(),
            cid = viewModel.cid,
            forceSend = true
        )
    }

    protected fun openScreen(screenId: String?) {
        // The diagnostic code is the report's diagnosticExitCode when present, else userInput from
        // the arguments; the last flag is true only when rootState is ERROR.
        startActivity(
            SpeedTestHolder.uiContext?.intentWanKo(context, viewModel.cid,
                screenId, viewModel.adReport?.diagnosticExitCode ?: viewModel.userInput,
                viewModel.rootState.value == WanKoVM.RootUiState.ERROR)
        )
    }

    private fun readDiagExitCode(args : Bundle ?) : String {
        // A missing bundle or key gives an empty string, which leaves userInput empty.
        return args?.getString("key_diag_exit_code") ?: ""
    }

    private fun readReportUiState(args : Bundle ?) : WanKoVM.ReportUiState {
        val screenId = args?.getString("key_screen_id")
        // A missing id and an unrecognised id both give NOTHING; for example,
        // "screen_id_wan_ko_report_corrected" gives CORRECTED and any other unlisted id gives
        // NOTHING.
        if (screenId is String) {
            return when(screenId) {
                "screen_id_wan_ko_report_corrected" -> WanKoVM.ReportUiState.CORRECTED
                "screen_id_wan_ko_report_no_problemo" -> WanKoVM.ReportUiState.NO_PROBLEMO
                "screen_id_wan_ko_report_nothing" -> WanKoVM.ReportUiState.NOTHING
                "screen_id_wan_ko_report_no_access" -> WanKoVM.ReportUiState.NO_ACCESS
                else -> WanKoVM.ReportUiState.NOTHING
            }
        }
        return WanKoVM.ReportUiState.NOTHING
    }

    /**
     * MLB : Read from arguments only
     */
    private fun readRootUiState(args : Bundle ?) : WanKoVM.RootUiState {
        if (args is Bundle) {
            // Checking containsKey first tells an absent flag (NOT_INITIALIZED) apart from a false
            // one (NOT_LB_3), since getBoolean returns false in both cases.
            if (args.containsKey("key_is_lb3_capabilities_error")) {
                return when (args.getBoolean("key_is_lb3_capabilities_error")) {
                    true -> WanKoVM.RootUiState.ERROR
                    else -> WanKoVM.RootUiState.NOT_LB_3
                }
            }
        }
        return WanKoVM.RootUiState.NOT_INITIALIZED
    }

    protected fun launchDiagnosticActivity() {
        // No intent is built when the fragment has no context.
        startActivity(context?.let { ctx -> SpeedTestHolder.uiContext?.intentContractOptions(ctx, viewModel.cid) })
    }

    // Checks connectivity off the main thread, then navigates on the main thread
    protected fun startAtolIfPossible() {
        CoroutineScope(Dispatchers.IO).launch {
            val isInternetAvailable = WanKoUtils.isInternetAvailable()
            CoroutineScope(Dispatchers.Main).launch {
                when (isInternetAvailable) {
                    true -> openInternetKoWebview()
                    // The webview opens from the service context, but this screen needs the
                    // fragment, which the callers' finish() may have detached by now.
                    else -> if (isAdded) openScreen("screen_id_wan_ko_disconnect_wifi")
                }
            }
        }
    }

    protected fun openInternetKoWebview() {
        // The URI starts from the remote-config URL with "page" removed; each view-model value
        // that is present then replaces its query parameter, and absent values leave the config
        // URL's parameter as it was.
        var uri = LinkUtils.removeUriParameter(
            Uri.parse(AppRemoteConfig.getString(AppRemoteConfig.CONVERGENCE_INTERNET_KO)), "page")
        viewModel.getHomelanId()?.let { h -> uri = uri.replaceQueryParameter("cfsid", h) }
        viewModel.getManagerCode()?.let { h -> uri = uri.replaceQueryParameter("CUSTOMERLOCATION", h) }
        viewModel.getManagerAdReport()?.diagnosticExitCode?.let { h -> uri = uri.replaceQueryParameter("uad_diagnosticExitCode", h) }
        viewModel.getManagerAdReport()?.fti?.let { h -> uri = uri.replaceQueryParameter("uad_fti", h) }
        // The timestamp goes through toLong before it is written as text.
        viewModel.getManagerAdReport()?.timestamp?.let { h -> uri = uri.replaceQueryParameter("uad_dateTime", h.toLong().toString()) }
        viewModel.getManagerAdReport()?.wanstatus?.let { h -> uri = uri.replaceQueryParameter("uad_wanStatus", h) }
        viewModel.getManagerAdReport()?.accessStatus?.let { h -> uri = uri.replaceQueryParameter("uad_accessStatus", h) }
        AppLogger.verbose(LOG_TAG, "Url atol -> $uri")

        // The title is read from the service context, so it is null when no service is held.
        val webview = Webview(
            uri.toString(),
            SpeedTestHolder.service?.context?.getString(ResourceIds2.internetKoWebviewTitle),
            null,
            null, null, null,
            viewModel.cid,
            true
        )

        val link = Link(null, null, null, webview)
        // The link is launched only when a service context exists; otherwise nothing opens.
        SpeedTestHolder.service?.context?.let {
            LinkProvider(link).launchWithAnalyticsDefaults(it, cid = viewModel.cid)
        }
    }
}
