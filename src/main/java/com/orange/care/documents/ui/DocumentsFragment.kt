/*
 * Shows the documents home screen: on each resume it takes the documents manager from
 * DocumentsSessionManager and either uses its cached Documents or asks DocumentsVM to load them,
 * then fills the list items with the newest document dates and click handlers. Load results arrive
 * through documentsLiveData and pass through handleState to showDocuments, an error feedback view
 * or an info feedback view. The screen switches between the content binding and the feedback
 * binding by assigning contentView, so both bindings must be inflated in onCreateView before
 * onResume runs. An EXTRA_DOCUMENT_TYPE argument opens its activity once and is then cleared.
 */
package com.orange.care.documents.ui

import app.analytics.LinkProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.view.binding.ScrollDetailBinding
import app.binding2.FeedbackBinding
import bus.BusProvider
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.documents.manager.DocumentsManager
import com.orange.care.documents.model.Document
import com.orange.care.documents.model.Documents
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import app.common3.AppLogger
import app.common3.UiUtils
import documents2.DocumentsSessionManager
import com.orange.orangeetmoi.R
import app.appointment.state.LoadResult

class DocumentsFragment : BaseFragment() {

    companion object {
        private const val TAG = "DocumentsFragment"
    }

    /**
     * Read again on every resume; its documentsCache seeds documents and its shouldReload decides
     * whether a fetch is needed.
     */
    private var documentsManager: DocumentsManager? = null
    /**
     * Holds the cached value or the last successful load; showDocuments and the helpers it calls
     * read it and treat null as having no documents.
     */
    private var documents: Documents? = null
    private val viewModel: DocumentsVM by viewModels()
    private lateinit var viewBinding: ScrollDetailBinding
    private lateinit var errorBinding: FeedbackBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.setTitle(getString(R.string.documents_title))
        // Both bindings are created here but neither is shown yet; the content or feedback root is
        // chosen later through contentView.
        viewBinding = ScrollDetailBinding.inflate(inflater, container, false)
        errorBinding = FeedbackBinding.inflate(inflater, container, false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(TAG, "onPause")
        // Paired with the register call in onResume, so the fragment is on the bus only while
        // resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the data check, so an argument-driven type opens its activity even while the
        // list is still loading.
        handleArguments()
        AnalyticsManager.sendViewItem(
            itemId = "accueil_mes_documents", itemName = "accueil_mes_documents", itemCategory = "mes_documents"
        )
        BusProvider.register(this)
        AppLogger.verbose(TAG, "onResume")

        documentsManager = DocumentsSessionManager.getDocumentsManager()
        documents = documentsManager!!.documentsCache

        // Fetch the documents when nothing is cached or a reload is required
        if (documents == null || documentsManager!!.shouldReload) {
            // The fetch starts before the observer is attached; LiveData hands its latest value to
            // a newly active observer, so a result that is already set is still delivered.
            viewModel.fetchDocuments()
            // The observer is added on every resume that needs a reload; earlier ones on the
            // same view are removed first, so each result is handled once.
            viewModel.documentsLiveData.removeObservers(viewLifecycleOwner)
            viewModel.documentsLiveData.observe(viewLifecycleOwner) { loadResult ->
                handleState(loadResult)
            }
        } else {
            showDocuments()
        }
        AppLogger.verbose(TAG,"onResume")

    }
    private fun handleState(state : LoadResult<*>) {
        // Only Success and Failure change the screen; any other LoadResult is ignored.
        when (state) {
            is LoadResult.Success<*> -> {
                // The payload is cast to Documents?, so a null payload reaches showDocuments with
                // no documents, which hides items six and seven.
                handleSuccess(state.data as Documents?)
            }

            is LoadResult.Failure -> {
                handleError(state.exception)
            }
            else -> {}
        }
    }

    private fun handleSuccess(documentsResp: Documents?) {
        AppLogger.verbose(TAG, "onSuccess $documents")
        documents = documentsResp
        showDocuments()
    }

    private fun handleError(throwable: Throwable?) {
        AppLogger.error(TAG, "Erreur", throwable)

        (throwable as? ErableEmptyBodyException)?.let {
            showEmptyView()
        } ?: (throwable as? ErableException)?.let {
            showErrorView(it.userMessage, it.userSubMessage)
        } ?: run {
            showErrorView(null, null)
        }

    }

    private fun handleArguments() {
        arguments?.let {
            // -1 is the default when the key is absent; it, and any number not listed, matches no
            // branch, so nothing is launched.
            when (val type = it.getInt("EXTRA_DOCUMENT_TYPE", -1)) {
                0, 1, 2, 3, 9, 10 ->
                    startActivity(DocumentsDetailActivity.createIntent(requireContext(), type))

                4 ->
                    startActivity(DocumentsProofOfContractActivity.createIntent(requireContext()))

                5, 6, 7, 8, 11, 12 ->
                    startActivity(DocumentsDetailEmptyActivity.createIntent(requireContext(), type))
            }
            // Clearing the arguments makes the redirect happen once; without it every later resume
            // would open the same activity again.
            arguments = null
        }
    }

    private fun showDocuments() {
        AppLogger.verbose(TAG, "handleDocuments")
        // The proof button only belongs on the content view, which is set here and replaces
        // any feedback view left from an earlier load.
        showProofOfContractButton()

        // Each call sets an item's description from the newest matching document; item seven is
        // both dated here and checked by hideIfNoDocuments below with the same type.
        setLastDocumentDate(viewBinding.itemTwo, listOf("contracts", "amendments"))
        setLastDocumentDate(viewBinding.itemThree, listOf("proofPurchases"))
        setLastDocumentDate(viewBinding.itemFour, listOf("paymentSchedule", "mandat_sepa"))
        setLastDocumentDate(viewBinding.itemSeven, listOf("workDiagnosis"))
        // Hiding is one-way: an item set to GONE is never made visible again by this fragment,
        // even after a later load with matching documents.
        hideIfNoDocuments(viewBinding.itemSix, listOf(
            "BT_RESTIT_MAT", "BT_RESTIT_AB_PRET", "BT_REPARATION", "BT_RESTIT_PRET"))
        hideIfNoDocuments(viewBinding.itemSeven, listOf("workDiagnosis"))

        // Item one opens an in-app link; the other items pass a fixed integer type to
        // DocumentsDetailActivity, the same numbers handleArguments sends there.
        viewBinding.itemOne.setSafeClickListener {
            val link = Link(inApp = "/facture-paiement")
            val linkProvider = LinkProvider(link)
            linkProvider.launchWithAnalyticsDefaults(requireActivity(), "mes_documents", "factures_abonnement", "accueil_mes_documents", "factures_abonnement")
        }
        viewBinding.itemTwo.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "contrats_avenants", "accueil_mes_documents", "contrats_avenants")
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 0))
        }
        viewBinding.itemThree.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "justificatifs",  "accueil_mes_documents", "justificatifs" )
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 1))
        }
        viewBinding.itemFour.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "mandat_sepa", "accueil_mes_documents", "mandat_sepa")
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 2))
        }
        viewBinding.itemFive.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "assurance", "accueil_mes_documents", "assurance")
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 3))
        }
        viewBinding.itemSix.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "bon_transport", "accueil_mes_documents", "bon_transport")
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 9))
        }
        viewBinding.itemSeven.setSafeClickListener {
            AnalyticsManager.sendSelectContent("mes_documents", "diagnostic_travaux",  "accueil_mes_documents", "diagnostic_travaux")
            startActivity(DocumentsDetailActivity.createIntent(requireContext(), 10))
        }

        setLoading(true)
    }

    private fun hideIfNoDocuments(listItem: Ob1ListItem, types: List<String>) {
        // With documents or its list null the result is null, which isNullOrEmpty treats like an
        // empty list.
        val documentsOfType = documents?.documents?.filter { document ->
            types.contains(document.type)
        }
        if (documentsOfType.isNullOrEmpty()) {
            listItem.visibility = View.GONE
        }
    }

    private fun setLastDocumentDate(listItem: Ob1ListItem, types: List<String>) {
        // Keeps documents of the given types, sorts them newest first and takes the first; with no
        // match the item's current description is left unchanged.
        documents?.documents?.filter { document ->
            when {
                document.type !in types -> false

                // Contracts and amendments only count when they belong to an active or pending contract
                document.type in listOf("contracts", "amendments") -> documents?.contracts?.any { contract ->
                    contract.cid == document.cid &&
                            contract.status in listOf(ContractItemStatus.ACTIF, ContractItemStatus.EN_CREATION)
                } ?: false
                else -> true
            }

        }?.sortedWith(CreateDateComparator())?.firstOrNull()?.let {
            // A newest document with a null createDate sets the description to null.
            listItem.setDescription(it.createDate?.let { createDate -> formatLastAddDate(createDate) })
        }
    }

    private fun formatLastAddDate(createDate: String): String {
        // The date string is parsed with this pattern, milliseconds and a literal Z included; the
        // formatted result fills the placeholder of documents_last_add.
        val formattedDate = UiUtils.formatDate(null, createDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return String.format(getString(R.string.documents_last_add), formattedDate)
    }

    private fun showProofOfContractButton() {
        contentView = viewBinding.root

        // The container is only ever made visible here, when at least one contract has an address;
        // otherwise it keeps its current visibility.
        if ((documents?.contracts?.any { it.address != null }) == true) {
            // Afficher le bouton
            viewBinding.container.visibility = View.VISIBLE
            viewBinding.actionButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent("mes_documents", "attestation_contrat", "accueil_mes_documents", "attestation_contrat")
                startActivity(DocumentsProofOfContractActivity.createIntent(requireContext()))
            }
        }
    }

    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        // Error and empty views share errorBinding, so whichever was shown last decides the
        // feedback status.
        contentView = errorBinding.root
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        // handleError passes null for both message and subMessage when the throwable is not an
        // ErableException.
        errorBinding.feedbackView.setTitleOrGenericMessage(message)
        errorBinding.feedbackView.setDescriptionOrGenericMessage(subMessage)
        errorBinding.feedbackView.btDefault.text = getString(R.string.common_error_back)
        errorBinding.feedbackView.btDefault.visibility = View.VISIBLE
        // The button closes the whole activity rather than retrying the load.
        errorBinding.feedbackView.btDefault.setSafeClickListener {
            activity?.finish()
        }
        setLoading(true)
    }

    private fun showEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        contentView = errorBinding.root
        // Only the status is set here; title, description and button keep whatever an earlier
        // showErrorView call gave them.
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        setLoading(true)
    }

    // Newest documents first
    class CreateDateComparator : Comparator<Document> {
        override fun compare(o1: Document?, o2: Document?): Int {
            // Arguments are swapped to sort descending; compareValues puts null first in ascending
            // order, so documents without createDate end up last. createDate is compared as text,
            // so the order follows time only while all dates share the same fixed-width format.
            return compareValues(o2?.createDate, o1?.createDate)
        }
    }


}
