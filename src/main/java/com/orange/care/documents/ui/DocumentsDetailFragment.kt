/*
 * Shows one category of the user's documents, chosen by an integer type read from the fragment
 * arguments. On each resume it takes the DocumentsManager from DocumentsSessionManager and either
 * uses its cached Documents or asks DocumentsVM to fetch them, observing the LoadResult. A
 * successful load stores the documents and goes through handleDocuments, which checks whether
 * anything matches the type. A match shows a RecyclerView backed by DocumentsAdapter and sends an
 * analytics event; no match replaces this screen with DocumentsDetailEmptyActivity, and a failure
 * shows a feedback view. The three bindings are inflated in onCreateView and must exist before any
 * show method runs.
 */
package com.orange.care.documents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.state.LoadResult
import app.binding2.FeedbackBinding
import app.common3.AppLogger
import app.view.binding.RecyclerViewBinding
import app.view.binding.ScrollMessageBinding
import bus.BusProvider
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.documents.manager.DocumentsManager
import com.orange.care.documents.model.Documents
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.ob1.ui.Ob1FeedbackView
import documents.detail.adapter.DocumentsAdapter
import documents2.DocumentsSessionManager
import com.orange.orangeetmoi.R
/**
 * Each show method hands one binding root to showContent and then calls setContentShown(true).
 */
internal class DocumentsDetailFragment : BaseFragment() {
    /**
     * Shared by the error view and the empty view, which differ only in the status and texts they
     * set on it.
     */
    private lateinit var errorBinding: FeedbackBinding
    private lateinit var listBinding: ScrollMessageBinding
    private lateinit var contractViewBinding: RecyclerViewBinding
    private var recyclerView: RecyclerView? = null
    private var documentsManager: DocumentsManager? = null
    private var documents: Documents? = null
    /**
     * When null, the next showContractsList builds a new adapter; when set, that call only asks it
     * to redraw.
     */
    private var adapter: DocumentsAdapter? = null

    private val viewModel: DocumentsVM by viewModels()

    // Document type id received through EXTRA_DOCUMENT_TYPE
    private var documentsType: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to 0 when the key is absent, and 0 takes the else branch in the title, the
        // list check and the analytics labels.
        documentsType = arguments?.getInt("EXTRA_DOCUMENT_TYPE", 0)!!

        contractViewBinding = RecyclerViewBinding.inflate(inflater, container, false)

        activity?.setTitle(getDocumentsTitle())
        errorBinding = FeedbackBinding.inflate(inflater, container, false)
        listBinding = ScrollMessageBinding.inflate(inflater, container, false)

        // The returned view is BaseFragment's own; the binding roots reach the screen only later,
        // through showContent.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(TAG, "onPause")
        // Paired with the register call in onResume, so bus events reach this fragment only while
        // it is resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        AppLogger.verbose(TAG, "onResume")

        // Read again on every resume, so a reload flag set while the screen was paused is seen
        // here.
        documentsManager = DocumentsSessionManager.getDocumentsManager()
        documents = documentsManager!!.documentsCache
        // Reloads when nothing is cached or the manager asks for it; otherwise the cached
        // documents are shown with no network call. This runs on every resume, so earlier
        // observers are removed before one is attached to the LiveData.
        if (documents == null || documentsManager!!.shouldReload) {
            viewModel.fetchDocuments()
            viewModel.documentsLiveData.removeObservers(viewLifecycleOwner)
            viewModel.documentsLiveData.observe(viewLifecycleOwner) {
                handleResult(it)
            }
        } else {
            // The cached path keeps any existing adapter, so a list that is already shown is only
            // redrawn.
            handleDocuments()
        }

        AppLogger.verbose(TAG, "onResume")
    }

    private fun getDocumentsTitle(): String {
        // For example, type 9 gives the transport title, and any unlisted type, 0 included, gives
        // the default title.
        return when (documentsType) {
            2 -> getString(R.string.view_documents_title_payment)
            3 -> getString(R.string.view_documents_title_insurance)
            1 -> getString(R.string.view_documents_title_proofs_of_purchases)
            10 -> getString(R.string.view_documents_title_repair)
            9 -> getString(R.string.view_documents_title_transport)
            else -> getString(R.string.view_documents_title_default)
        }
    }

    private fun handleResult(result: LoadResult<Documents>) {
        // Any state other than Success or Failure is ignored, leaving the current content on
        // screen.
        when (result) {
            is LoadResult.Success -> onSuccess(result.data)
            is LoadResult.Failure -> handleError(result.exception)
            else -> {}
        }
    }

    private fun onSuccess(documentsResp: Documents) {
        AppLogger.verbose(TAG, "onSuccess $documents")
        documents = documentsResp
        // Cleared so that showContractsList builds an adapter around the new Documents instead of
        // redrawing the one built around the old object.
        adapter = null
        handleDocuments()
    }

    private fun showErrorView(erableError: String?, subTitle: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        showContent(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        errorBinding.feedbackView.setTitleOrGenericMessage(erableError)
        errorBinding.feedbackView.setDescriptionOrGenericMessage(subTitle)
        errorBinding.feedbackView.btDefault.text = getString(R.string.common_back)
        errorBinding.feedbackView.btDefault.visibility = View.VISIBLE
        // The back button closes the whole activity, not only this fragment.
        errorBinding.feedbackView.btDefault.setSafeClickListener {
            activity?.finish()
        }
        setContentShown(true)
    }

    private fun showEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        showContent(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        setContentShown(true)
    }

    private fun handleError(throwable: Throwable?) {
        AppLogger.error(TAG, "Erreur", throwable)
        // An empty body gives the info view, and an ErableException shows its own user messages.
        // Any other throwable, including null, shows the generic title and description.
        when (throwable) {
            is ErableEmptyBodyException -> showEmptyView()
            is ErableException -> showErrorView(throwable.userMessage, throwable.userSubMessage)
            else -> showErrorView(null, null)
        }
    }

    private fun handleDocuments() {
        AppLogger.verbose(TAG, "handleDocuments")
        val shouldShowList = when (documentsType) {
            2 -> {
                documents?.documents?.any { it.type == "mandat_sepa" || it.type == "paymentSchedule" }
            }

            1 -> {
                documents?.documents?.any { it.type == "proofPurchases" }
            }

            9 -> {
                documents?.documents?.any { it.type == "BT_RESTIT_MAT" || it.type == "BT_RESTIT_AB_PRET" || it.type == "BT_REPARATION" || it.type == "BT_RESTIT_PRET" }
            }

            // Type 4 shows the list as soon as there is any contract at all.
            4 -> documents?.contracts?.isNotEmpty()

            3 -> {
                // MOB contracts with insurance whose contract is active or being created
                documents?.contracts?.any {
                    // The inner scan looks for a contract with the same cid that is ACTIF or
                    // EN_CREATION, and that contract may be the outer one itself. For example, a
                    // MOB contract with insurance whose own status is ACTIF matches.
                    it.marketingOperator == "MOB" && it.insurance != null &&
                            documents?.contracts?.any { contract ->
                                contract.cid == it.cid && contract.status in listOf(
                                    ContractItemStatus.ACTIF, ContractItemStatus.EN_CREATION)
                            } == true
                }
            }

            // These types never show the list, so they always lead to the empty activity.
            5, 6, 7, 8, 11 -> false

            10 -> documents?.documents?.any { it.type == "workDiagnosis" }

            else -> {
                // Only contracts or amendments documents count. For example, an amendments
                // document with cid 7 is shown only if some contract with cid 7 is ACTIF or
                // EN_CREATION.
                documents?.documents?.any { document ->
                    val isContractType = document.type == "contracts" || document.type == "amendments"
                    if (!isContractType) false else {
                        documents?.contracts?.any { contract ->
                            contract.cid == document.cid && contract.status in listOf(ContractItemStatus.ACTIF, ContractItemStatus.EN_CREATION)
                        } == true
                    }
                }
            }
        }

        // False or null replaces this screen with the empty activity instead of showing feedback
        // here.
        if (shouldShowList == true)
            showContractsList()
        else
            openEmptyActivity()
    }

    private fun showContractsList() {
        showContent(contractViewBinding.root)
        recyclerView = contractViewBinding.recyclerView
        // A new layout manager is set on every call, including the redraw path.
        recyclerView!!.layoutManager = LinearLayoutManager(activity)

        // The adapter is built with the documents and type current at that moment, and rebuilt
        // after each successful load. Other calls only ask it to redraw.
        if (adapter == null) {
            // documents is non-null here, because every branch in handleDocuments that can yield
            // true reads it through a safe call.
            adapter = DocumentsAdapter(this, documents!!, recyclerView!!, documentsType)
            recyclerView!!.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }

        // Sent every time the list is shown, including each resume served from the cache. Types
        // that are not listed, such as 4 and 0, report the contrats_avenants labels.
        AnalyticsManager.sendViewItem(
            when (documentsType) {
                2 -> "affichage_paiement"
                3 -> "affichage_assurance"
                1 -> "affichage_justificatifs_achat"
                10 -> "affichage_diagnostic_travaux"
                9 -> "affichage_bon_transport"
                else -> "affichage_contrats_avenants"
            },
            when (documentsType) {
                2 -> "etalement"
                3 -> "assurance"
                1 -> "justificatifs_achat"
                10 -> "diagnostic_travaux"
                9 -> "bon_transport"
                else -> "contrats_avenants"
            },
            "mes_documents"
        )

        setContentShown(true)
    }

    private fun openEmptyActivity() {
        // The current activity is finished right after the start, so going back does not return to
        // this empty list.
        startActivity(DocumentsDetailEmptyActivity.createIntent(requireContext(), documentsType))
        requireActivity().finish()
    }

    companion object {
        private const val TAG = "DocumentsDetailFragment"
    }

}
