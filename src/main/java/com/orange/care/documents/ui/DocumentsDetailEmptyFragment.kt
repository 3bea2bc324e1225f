/*
 * Shows the empty-state screen for one category of documents, chosen by an integer type code
 * passed in the fragment arguments. onCreateView sets the activity title from that code and
 * inflates all seven candidate layouts up front. onResume sends an analytics view, then either
 * renders from the session's cached documents or asks the view model to fetch them and observes
 * the result. A success stores the documents and calls handleDocuments, which installs the layout
 * for the type and wires its link buttons; a failure goes through handleError to an info or error
 * feedback view.
 */
package com.orange.care.documents.ui

import app.analytics.LinkProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.view.binding.ScrollLinkBinding
import app.view.binding.ScrollLinkBinding2
import app.view.binding.ScrollLinkDetailBinding
import app.view.binding.ScrollMessageBinding
import app.view.binding.ScrollTextBinding
import app.view.binding.ScrollTextBinding2
import bus.BusProvider
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.documents.manager.DocumentsManager
import com.orange.care.documents.model.Documents
import com.orange.ob1.ui.Ob1FeedbackView
import documents2.DocumentsSessionManager
import com.orange.orangeetmoi.R.string as StringResources
import app.binding2.FeedbackBinding
import app.common3.AppLogger
import app.appointment.state.LoadResult

class DocumentsDetailEmptyFragment : BaseFragment() {
    companion object {
        private const val TAG = "DocumentsDetailEmptyFragment"
    }

    /**
     * Looked up again from the session on every onResume and used there for its cache and its
     * reload flag.
     */
    private var documentsManager: DocumentsManager? = null
    /**
     * Holds either the session cache or the fetched response; only the default branch of
     * handleDocuments reads it, for the contract flag and the pricing sheet link.
     */
    private var documents: Documents? = null
    /**
     * All lateinit bindings are assigned in onCreateView, which must run before handleDocuments or
     * the show methods touch them.
     */
    private lateinit var noContractBinding: ScrollMessageBinding
    private lateinit var noPurchaseBinding: ScrollLinkBinding2
    private lateinit var noPaymentsBinding: ScrollLinkDetailBinding
    private lateinit var noInsurancePaymentsBinding: ScrollLinkBinding
    private lateinit var noTransportBinding: ScrollTextBinding2
    private lateinit var noDiagBinding: ScrollTextBinding
    private lateinit var errorBinding: FeedbackBinding
    /**
     * Type code from the arguments; 0, the default, and any unlisted code fall into the contracts
     * branches everywhere.
     */
    private var documentType: Int = 0

    private val viewModel: DocumentsVM by viewModels()

    /**
     * Only Success and Failure change the screen; any other state is ignored, so the current
     * content stays until a final result arrives.
     */
    private fun handleState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Success -> {
                // The success payload is cast to Documents before it is rendered.
                onSuccess(state.data as Documents)
            }
            is LoadResult.Failure -> {
                handleError(state.exception)
            }
            else -> {}
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // getInt returns 0 when the key is absent, but the arguments bundle itself must be set or
        // the !! throws.
        documentType = arguments?.getInt("EXTRA_DOCUMENT_TYPE", 0)!!

        // The document type code selects the title and the empty layout shown
        this.activity?.let {
            // For example, type 7 reuses the SIM title of type 2, and type 0 or 5 gets the
            // contracts title.
            it.title = when (documentType) {
                1 -> getString(StringResources.variants_mes_reglements_phone_title)
                2, 7 -> getString(StringResources.variants_mes_reglements_sim_title)
                3 -> getString(StringResources.variants_mon_assurance_title)
                9 -> getString(StringResources.documents_transport_title)
                10 -> getString(StringResources.variants_mes_diagnostics_title)
                else -> getString(StringResources.documents_contracts_title)
            }
        }

        // Inflated without attaching to the container; only the one later passed to setContentView
        // is shown.
        errorBinding = FeedbackBinding.inflate(inflater, container, false)
        noContractBinding = ScrollMessageBinding.inflate(inflater, container, false)
        noDiagBinding = ScrollTextBinding.inflate(inflater, container, false)
        noTransportBinding = ScrollTextBinding2.inflate(inflater, container, false)
        noPurchaseBinding = ScrollLinkBinding2.inflate(inflater, container, false)
        noPaymentsBinding = ScrollLinkDetailBinding.inflate(inflater, container, false)
        noInsurancePaymentsBinding = ScrollLinkBinding.inflate(inflater, container, false)

        // The base view is returned here; the chosen layout is installed later by setContentView,
        // once the documents are known.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(TAG, "onPause")
        // Mirrors the register call in onResume, so the fragment is on the bus only while resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        BusProvider.register(this)

        // Analytics names per type; types 7 and 9 have no entry here, so they send the contracts
        // pair even though their titles differ.
        val (action, id) = when (documentType) {
            1 -> "recuperer_justificatifs_achat" to "justificatifs_achat"
            2 -> "recuperer_etalement_mobile" to "etalement"
            3 -> "souscrire_assurance" to "assurance"
            10 -> "pas_de_diagnostic" to "diagnostic_travaux"
            else -> "recuperer_contrats_avenants" to "contrats_avenants"
        }

        AnalyticsManager.sendViewItem(
            action,
            id,
            "mes_documents",
            null
        )

        AppLogger.verbose(TAG, "onResume")

        documentsManager = DocumentsSessionManager.getDocumentsManager()
        documents = documentsManager!!.documentsCache
        // A fetch happens when nothing is cached yet or the manager flags the cache for reload;
        // otherwise the cached data is rendered without a request.
        if (documents == null || documentsManager!!.shouldReload) {
            viewModel.fetchDocuments()
            // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
            viewModel.documentsLiveData.observe(viewLifecycleOwner) {
                handleState(it)
            }
        } else {
            handleDocuments()
        }

        AppLogger.verbose(TAG, "onResume")
    }

    /**
     * Reached for an empty-body response; shows the shared feedback layout with info status and no
     * button setup.
     */
    fun showEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        setContentView(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        displayContent(true)
    }


    /**
     * Shows the error feedback with the given texts; its button is labelled retry but finishes the
     * host activity instead of fetching again.
     */
    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentView(errorBinding.root)
        errorBinding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        errorBinding.feedbackView.setTitleOrGenericMessage(title)
        errorBinding.feedbackView.setDescriptionOrGenericMessage(description)
        errorBinding.feedbackView.btDefault.text = getString(StringResources.general_retry_button)
        errorBinding.feedbackView.btDefault.visibility = View.VISIBLE
        errorBinding.feedbackView.btDefault.setSafeClickListener {
            activity?.finish()
        }
        displayContent(true)
    }

    /**
     * Picks the layout for documentType and wires its buttons; link URLs are read from remote
     * config on every call, so new config values apply the next time this runs.
     */
    fun handleDocuments() {
        AppLogger.verbose(TAG, "handleDocuments")
        when (documentType) {
            1 -> {
                setContentView(noPurchaseBinding.root)
                // Each button gets its own Link wrapping a browser URL from a separate config key.
                val assistanceFrUrl = Link().apply {
                    browser = (
                        Browser(
                            url = AppRemoteConfig.getString("documents_proofPurchases_assistance_firstLink")
                        )
                    )
                }
                val assistanceBoutiqueUrl =
                    Link().apply {
                        browser = (
                            Browser(
                                url = AppRemoteConfig.getString("documents_proofPurchases_assistance_secondLink")
                            )
                        )
                    }
                // Both buttons share the last three analytics labels and differ only in the first.
                noPurchaseBinding.firstLinkButton.setSafeClickListener{
                    LinkProvider(assistanceFrUrl).launchWithAnalyticsDefaults(
                        requireContext(),
                        "justificatifs_achats_EC",
                        "consultez_assistance",
                        "justificatif_achat",
                        "consultez_assistance"
                    )
                }

                noPurchaseBinding.secondLinkButton.setSafeClickListener{
                    LinkProvider(assistanceBoutiqueUrl).launchWithAnalyticsDefaults(
                        requireContext(),
                        "justificatifs_achats_boutique",
                        "consultez_assistance",
                        "justificatif_achat",
                        "consultez_assistance"
                    )
                }
            }
            // Types 2 and 7 share the payments layout and its single assistance link.
            2,
            7 -> {
                setContentView(noPaymentsBinding.root)
                val assistanceUrl = Link().apply {
                    browser = (
                        Browser(
                            url = AppRemoteConfig.getString("documents_mandat_sosh_assistance")
                        )
                    )
                }
                noPaymentsBinding.linkButton.setSafeClickListener{
                    LinkProvider(assistanceUrl).launchWithAnalyticsDefaults(
                        requireContext(),
                        "etalement",
                        "consulter_assistance",
                        "etalement",
                        "consulter_assistance"
                    )
                }
            }
            // Insurance layout, whose link leads to a formula choice page from config.
            3 -> {
                setContentView(noInsurancePaymentsBinding.root)
                val assistanceUrl = Link().apply {
                    browser = (
                        Browser(
                            url = AppRemoteConfig.getString("documents_insurance_choose_formula")
                        )
                    )
                }
                noInsurancePaymentsBinding.linkButton.setSafeClickListener{
                    LinkProvider(assistanceUrl).launchWithAnalyticsDefaults(
                        requireContext(),
                        "assurance",
                        "choisir_assurance",
                        "assurance",
                        "choisir_assurance"
                    )
                }
            }

            // Types 10 and 9 only swap in static text layouts with no buttons to wire.
            10 -> setContentView(noDiagBinding.root)

            9 -> setContentView(noTransportBinding.root)

            else -> {
                setContentView(noContractBinding.root)
                // Comparing with true treats a null documents or null additionalInfo as no
                // contract, which hides the message.
                val hasMOBContract = documents?.additionalInfo?.hasMOBContract == true
                if (hasMOBContract) {
                    noContractBinding.messageView.visibility = View.VISIBLE
                    noContractBinding.messageView.btAction.setSafeClickListener {
                        // The pricing sheet link is read from documents when the button is tapped,
                        // not when it is wired.
                        LinkProvider(documents?.additionalInfo?.pricingSheet).launchWithAnalyticsDefaults(
                            requireContext(),
                            "contrats_avenants",
                            "voir_fiche_tarifaire",
                            "contrats_et_avenants",
                            "voir_fiche_tarifaire"
                        )
                    }
                } else
                    noContractBinding.messageView.visibility = View.GONE
            }
        }
        // Runs after every branch, so content is displayed whichever layout was installed.
        displayContent(true)
    }

    /**
     * Maps a failure to a view: an empty body gets the info view, an ErableException shows its own
     * user messages, and anything else, including null, shows the error view with null texts.
     */
    fun handleError(throwable: Throwable?) {
        AppLogger.error(TAG, "Erreur", throwable)

        // The empty-body case is tested first, so it takes the info view ahead of the
        // ErableException branch.
        when (throwable) {
            is ErableEmptyBodyException -> showEmptyView()
            is ErableException -> showErrorView(throwable.userMessage, throwable.userSubMessage)
            else -> showErrorView(null, null)
        }
    }

   /**
    * Replaces the stored documents with the fetched response, then renders through the same path
    * as the cached case.
    */
   fun onSuccess(documentsResp: Documents) {
        AppLogger.verbose(TAG, "onSuccess $documents")
        documents = documentsResp
        handleDocuments()
    }

}
