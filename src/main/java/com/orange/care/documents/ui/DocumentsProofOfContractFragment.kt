/*
 * Shows the user's contracts as a list, taking the documents object from the session manager's
 * cache or, when there is none or the manager asks for a reload, from a fetch through DocumentsVM.
 * onCreateView inflates both the list binding and the feedback binding, and show() decides which
 * root is on screen. onViewCreated and onResume both lead to buildView, which fills the adapter
 * only once documents is set. Failures go through handleError to an info or error feedback view. A
 * tap on a contract sends analytics and opens a PDF dialog for the contract's own link.
 */
package com.orange.care.documents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.FeedbackBinding
import app.view.binding.ScrollRecyclerBinding
import bus.BusProvider
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.documents.manager.DocumentsManager
import com.orange.care.documents.model.Contract
import com.orange.care.documents.model.Documents
import com.orange.care.documents.ui.recycler.DocumentsProofOfContractAdapter
import com.orange.ob1.ui.Ob1FeedbackView
import app.appointment.state.LoadResult
import app.common3.AppLogger
import documents2.DocumentsSessionManager
import com.orange.orangeetmoi.R.string as StringResources
class DocumentsProofOfContractFragment : BaseFragment() {
    private var documentsManager: DocumentsManager? = null
    /**
     * Comes from the manager's cache in onResume or from onSuccess after a fetch; while it is
     * null, buildView creates no adapter.
     */
    private var documents: Documents? = null
    private lateinit var viewBinding: ScrollRecyclerBinding
    private lateinit var errorBinding: FeedbackBinding
    private var adapter: DocumentsProofOfContractAdapter? = null
    private val viewModel: DocumentsVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Neither binding is attached here; the view returned is the base class's, and show()
        // later places the chosen root.
        errorBinding = FeedbackBinding.inflate(inflater, container, false)
        viewBinding = ScrollRecyclerBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        // Re-read on every resume, so a manager swapped in the session manager is picked up.
        documentsManager = DocumentsSessionManager.documentsManager
        documents = documentsManager!!.documentsCache
        // A fetch happens when nothing is cached yet or the manager flags its cache as stale;
        // otherwise the cache is drawn straight away.
        if (documents == null || documentsManager!!.shouldReload) {
            viewModel.fetchDocuments()
            // Success goes to onSuccess and Failure to handleError; any other LoadResult state
            // leaves the screen as it is.
            viewModel.documentsLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Success -> onSuccess(result.data)
                    is LoadResult.Failure -> handleError(result.exception)
                    else -> {}
                }
            }
        } else {
            buildView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content stays marked not ready until one of the build paths calls
        // setContentReady(true).
        setContentReady(false)
        activity?.setTitle(getString(StringResources.proofOfContractTitle))
        // On a first creation, documents is still null here, so this shows the empty list root and
        // sends the view analytics.
        buildView()
    }

    /**
     * Used when the response body is empty: INFO status with no custom text or button.
     */
    private fun buildEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        show(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        setContentReady(true)
    }

    private fun buildErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        show(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        errorBinding.feedbackView.setTitleOrGenericMessage(message)
        errorBinding.feedbackView.setDescriptionOrGenericMessage(subMessage)
        errorBinding.feedbackView.btDefault.text = getString(StringResources.errorButtonLabel)
        errorBinding.feedbackView.btDefault.visibility = View.VISIBLE
        // The retry-style button closes the host activity rather than reloading.
        errorBinding.feedbackView.btDefault.setOnSafeClickListener {
            activity?.finish()
        }
        setContentReady(true)
    }

    /**
     * Contracts with a null address are dropped, so three contracts with one missing address give
     * two rows. The ready flag is posted to the recycler, so it runs after the current main-thread
     * work. Analytics is sent on every call, even when documents is null.
     */
    private fun buildView() {
        show(viewBinding.root)
        documents?.let { documents ->
            adapter = DocumentsProofOfContractAdapter(::onContractClick, requireContext())
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            viewBinding.recyclerView.adapter = adapter
            documents.contracts?.let { adapter?.setContracts(it.filter { it.address != null }) }
            viewBinding.recyclerView.post {
                setContentReady(true)
            }
        }
        AnalyticsManager.sendViewItem("attestation_contrat", "attestation_contrat", "mes_documents")
    }

    private fun onContractClick(contract: Contract) {
        AnalyticsManager.sendSelectContent(
            "anm_mes_documents",
            "telecharger_attestation_contrat",
            null,
            "anm_mes_documents",
            cid = contract.cid
        )
        // No dialog opens when controls is null; a null self link is still passed to the dialog.
        contract.controls?.let { controls ->
            DocumentPDFDialogFragment.show(requireActivity(), controls.self?.href)
        }
    }

    private fun handleError(throwable: Throwable?) {
        AppLogger.error(TAG, "Erreur", throwable)
        // ErableEmptyBodyException is tested before ErableException, so it takes the empty view
        // even if it is also an ErableException.
        when (throwable) {
            is ErableEmptyBodyException -> buildEmptyView()
            is ErableException -> buildErrorView(throwable.userMessage, throwable.userSubMessage)
            else -> buildErrorView(null, null)
        }
    }

    private fun onSuccess(documentsResp: Documents) {
        AppLogger.verbose(TAG, "onSuccess $documents")
        // Replaces any cached value for this screen and redraws the list.
        documents = documentsResp
        buildView()
    }

    companion object {
        private const val TAG = "DocumentsProofOfContractFragment"
    }
}
