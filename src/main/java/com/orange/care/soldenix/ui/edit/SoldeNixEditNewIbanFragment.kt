/*
 * Runs the IBAN entry page of the edit flow. On resume it checks the registry for a process tied
 * to the contract and closes the screen if none exists. If no transaction URL is known yet, it
 * asks the view model to post the IBAN form and observes the result. On success it stores the
 * returned URL and loads it in a web view, which intercepts the page's success, failure and
 * document links. The URL and the web view state are saved under "hop" and restored in
 * onActivityCreated, so after recreation the page reloads directly and the form is not posted
 * again.
 */
package com.orange.care.soldenix.ui.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.soldenix.model.IbanForm
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.analytics.PdfDialogFragment
import app.payment.SoldeNixRegistry
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditNewIbanFragment : BaseFragment() {

    private val viewModelLazy: SoldeNixEditVM by viewModels()
    val viewModel: SoldeNixEditVM
    get() = viewModelLazy

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var contractId: String

    /**
     * Stays null until initWebView runs; onError and onIbanSaved use null to tell whether the web
     * layout is showing.
     */
    private var webView: WebView? = null
    /**
     * Null or empty means the form has not been posted yet for this instance; it is filled by
     * onIbanSaved or restored from saved state.
     */
    private var transactionUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        // The arguments must hold a contract id, otherwise the non-null assertion throws.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On first creation savedInstanceState is null, so the URL stays null and onResume posts
        // the form instead.
        transactionUrl = savedInstanceState?.getString("hop")
        if (!transactionUrl.isNullOrEmpty()) {
            initWebView()
            setContentVisible(true)
            // The saved web view state is restored first, then refreshData reinstalls the client
            // and loads the stored URL again.
            savedInstanceState?.let { webView?.restoreState(it) }
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // Without a process under way for this contract the flow cannot continue, so the screen closes.
        if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess == null) {
            activity?.finish()
        } else if (transactionUrl.isNullOrEmpty()) {
            setContentVisible(false)
            viewModel.contractId = contractId
            viewModel.postIbanForm()
            // onResume runs on every return, so old observers are dropped first to keep them from
            // stacking up and handling one result several times.
            viewModel.ibanFormLiveData.removeObservers(viewLifecycleOwner)
            viewModel.ibanFormLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is LoadResult.Loading -> {
                        setLoading(false)
                    }
                    is LoadResult.Success -> {
                        onIbanSaved(it.data)
                    }
                    is LoadResult.Failure -> {
                        onError(it.exception)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Web view state and the URL go into the same bundle that onActivityCreated reads back.
        webView?.saveState(outState)
        outState.putString("hop", transactionUrl)
    }

    fun initWebView() {
        setLayout(LayoutIds.webViewLayout)
        webView = getContentView().findViewById(ViewIds.webView)
    }

    fun onError(throwable: Throwable) {
        // Once the web page is showing, a failure leaves it in place instead of replacing it with
        // the error layout.
        if (webView == null) {
            showErrorView(null, null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun refreshData() {
        setLoading(true)
        // The page needs JavaScript and DOM storage; zoom is turned off.
        webView!!.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
        }

        // Handles the payment form's result redirects and document downloads
        webView!!.webViewClient = object : WebViewClient() {
            // The prefix checks come before the query-marker checks, so a success URL that also
            // contains "webview_action=pdf" still advances the process.
            @Suppress("OverridingDeprecatedMember")
            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Success redirect advances to the next process step instead of loading the page;
                // the host must be a SoldeNixEditStepActivity.
                if (url.startsWith("https://www.operator.example/success")) {
                    (activity as SoldeNixEditStepActivity).startProcess()
                } else if (url.startsWith("https://www.operator.example/fail")) {
                    activity?.finish()
                } else if (url.contains("webview_action=pdf")) {
                    // A link containing "webview_action=pdf" opens in the PDF dialog instead of
                    // the web view.
                    PdfDialogFragment.showPdf(activity, url)
                } else if (url.contains("webview_action=cer")) {
                    // "webview_action=cer" links use the same dialog with a generic binary content
                    // type.
                    PdfDialogFragment.showPdfWithType(activity, url, "application/octet-stream")
                } else {
                    // Any other URL loads normally inside the web view.
                    return false
                }
                // Returning true marks the URL as handled by the app, so the web view does not
                // navigate to it.
                return true
            }
        }
        // Nothing loads while the URL is null.
        transactionUrl?.let { webView?.loadUrl(it) }
    }

    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setLayout(LayoutIds.feedbackLayout)
        // requireView throws if the fragment has no view at this point.
        val resultView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView)
        resultView.setTitleOrGenericMessage(title)
        resultView.setDescriptionOrGenericMessage(description)
        setLoading(true)
    }

    fun onIbanSaved(ibanForm: IbanForm) {
        AnalyticsManager.sendViewItem(null, "mode_de_paiement_saisie_iban", "factures", cid = contractId)
        // Keeping the URL makes later resumes skip the form post and lets it survive recreation.
        transactionUrl = ibanForm.transactionUrl
        // An existing web view is reused, so a second success reloads the same view.
        if (webView == null) {
            initWebView()
        }
        refreshData()
    }

    companion object {
        private const val TAG = "SoldeNixEditNewIbanFragment"
    }

}
