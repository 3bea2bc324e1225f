/*
 * Shows the recap screen that confirms a payment-mean change for one contract. onCreateView reads
 * the contract id. onResume then either asks the view model to push the pending change and watches
 * its LiveData, or shows a response the registry's manager already holds. handleState sends each
 * load result to the loading, recap or error display. showUpdates binds the views on first use and
 * then refreshData fills them according to the process type, after which it resets that contract's
 * manager. The per-contract manager in SoldeNixRegistry is the shared state, and a null
 * feedbackView marks that the recap views are not yet bound.
 */
package com.orange.care.soldenix.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.layout as EditRecapStep
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import app.payment.ResourceIdsMisc
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import com.orange.ob1.ui.Ob1ComplementaryMessageView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1UIUtils
import payment.mean.edit.SoldeNixEditStepActivity
import androidx.core.text.HtmlCompat

class SoldeNixEditConfirmFragment : BaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so a pending update and its LiveData survive
     * configuration changes.
     */
    private val viewModel: SoldeNixEditVM by viewModels()

    /**
     * Stays null until bindViews runs; handleThrowable and showUpdates read it as the "recap
     * already bound" flag.
     */
    private var feedbackView : Ob1FeedbackView? = null

    /**
     * These text views are filled only through safe calls, so writes before binding do nothing.
     */
    private var primaryText : TextView? = null
    private var secondaryText : TextView? = null
    private var tertiaryText : TextView? = null
    private var footerText : TextView? = null
    private var emailSection : TextView? = null
    private var complementaryMessageView : Ob1ComplementaryMessageView? = null

    /**
     * Set in onCreateView, then read by onResume and refreshData, so neither may run before
     * onCreateView.
     */
    private lateinit var contractId : String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("SoldeNixEditConfirmFragment", "onCreateView")
        // The double-bang throws if the arguments carry no contract id, so the fragment cannot
        // start without one.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("SoldeNixEditConfirmFragment", "onResume")
        // Sent on every resume, not once per screen, so returning to the screen logs another view.
        AnalyticsManager.sendViewItem(null, "mode_de_paiement_confirmation", "factures", cid = contractId)

        val soldeNixManager = contractId.let { SoldeNixRegistry.getSoldeNixManager(it) }
        // A process in progress takes the live path through the view model. Otherwise a stored
        // response is shown directly. If both are null the screen is left untouched.
        if (soldeNixManager.soldeNixProcess != null) {
            setLoading(false)
            viewModel.contractId = contractId
            // Avoids firing a second request when the screen resumes while one is still loading.
            if (viewModel.updatesLiveData.value !is LoadResult.Loading) {
                viewModel.updateSoldeNix()
            }

            // Resuming again would otherwise add another observer each time. The observer is bound
            // to viewLifecycleOwner, so it is dropped with the view.
            if (!viewModel.updatesLiveData.hasObservers()) {
                viewModel.updatesLiveData.observe(
                        viewLifecycleOwner,
                        { handleState(it) }
                )
            }
        } else if (soldeNixManager.soldeNixUpdatesResponse != null) {
            // The property is re-read and forced non-null right after its null check.
            val updates = soldeNixManager.soldeNixUpdatesResponse!!
            showUpdates(updates)
        }
    }

    /**
     * A null state, or any other state type, is ignored.
     */
    private fun handleState(state: LoadResult<SoldeNixUpdatesResponse>?) {
        when (state) {
            is LoadResult.Loading -> showLoading(false)
            is LoadResult.Success -> state.data.let { showUpdates(it) }
            is LoadResult.Failure -> handleThrowable(state.exception)
            else -> {}
        }
    }

    /**
     * Its only caller passes null for both the title and the message.
     */
    private fun buildErrorView(errorTitle: String?, errorMessage:String?) {
        AppLogger.warning("SoldeNixEditConfirmFragment", "buildErrorView")
        setStep(EditRecapStep.ERROR)

        // requireView() throws if the fragment has no view at this point.
        val view = requireView()

        with(view.findViewById<Ob1FeedbackView>(EditRecapViewIds.ERROR_FEEDBACK)) {
            setTitleOrGenericMessage(errorTitle)
            setDescriptionOrGenericMessage(errorMessage)
        }

        showLoading(true)
    }

    /**
     * Caches the recap views found in getContentView(). Once this runs, feedbackView is set and
     * later showUpdates calls skip binding.
     */
    private fun bindViews() {
        setStep(EditRecapStep.BOUND)
        val view = getContentView()

        with(view) {
            feedbackView = findViewById(EditRecapViewIds.FEEDBACK)
            primaryText = findViewById(EditRecapViewIds.PRIMARY_TEXT)
            secondaryText = findViewById(EditRecapViewIds.SECONDARY_TEXT)
            tertiaryText = findViewById(EditRecapViewIds.TERTIARY_TEXT)
            footerText = findViewById(EditRecapViewIds.FOOTER_TEXT)
            emailSection = findViewById(EditRecapViewIds.EMAIL_SECTION)
            complementaryMessageView = findViewById(EditRecapViewIds.COMPLEMENTARY_MESSAGE)
        }
    }

    /**
     * The exception itself is not used. A failure that arrives after the recap is bound leaves the
     * recap on screen.
     */
    private fun handleThrowable(throwable: Throwable) {
        // The error view is only shown while the confirmation content has not been bound
        if (this.feedbackView == null) {
            buildErrorView(null, null)
        }
    }

    private fun showUpdates(soldeNixUpdates: SoldeNixUpdatesResponse) {
        // Views are bound only once
        if (this.feedbackView == null) {
            bindViews()
        }

        refreshData(soldeNixUpdates)
    }

    private fun refreshData(soldeNixUpdates: SoldeNixUpdatesResponse) {
        // The activity result is set before any content is filled, and it is set even if no
        // process is found below.
        activity?.setResult(SoldeNixEditStepActivity.resultBack)
        val item = SessionManager.contractsManager.findContractItem(contractId)
        val display1line = item?.display1Line

        // The simple description of the feedback view is hidden for every process type.
        feedbackView?.tvSimpleDescription?.visibility = View.GONE

        val soldeNixManager = contractId.let { SoldeNixRegistry.getSoldeNixManager(it) }
        // Falls back to previousProcess once the current one is gone. If both are null, only the
        // reset and cache clear below run.
        var soldeNixProcess = soldeNixManager.soldeNixProcess
        if (soldeNixProcess == null) {
            soldeNixProcess = soldeNixManager.previousProcess
        }

        if (soldeNixProcess != null) {

            // Only these four process types fill the texts. Any other type leaves them as they
            // were, while the footer and email section are still updated.
            when (soldeNixProcess.process) {
                SoldeNixContract.MeanProcess.NON_DOMICILIE -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(EditRecapStrings.NON_DOMICILIE_TITLE))

                    primaryText?.text = context?.getString(
                            EditRecapStrings.NON_DOMICILIE_PRIMARY,
                            display1line
                    )?.let { HtmlCompat.fromHtml(it, 0) }
                    secondaryText?.text = context?.getString(
                            EditRecapStrings.NON_DOMICILIE_SECONDARY
                    )?.let { HtmlCompat.fromHtml(it, 0) }
                    tertiaryText?.text = context?.getString(
                            EditRecapStrings.NON_DOMICILIE_TERTIARY
                    )?.let { HtmlCompat.fromHtml(it, 0) }
                }
                SoldeNixContract.MeanProcess.PRELEVEMENT -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(EditRecapStrings.PRELEVEMENT_TITLE))

                    primaryText?.text = context?.getString(
                            EditRecapStrings.PRELEVEMENT_PRIMARY,
                            display1line
                    )?.let { HtmlCompat.fromHtml(it, 0) }
                    // A missing IBAN gives empty strings, so the bank and ending-by format
                    // arguments are never null.
                    val bank = soldeNixProcess.selectedIban?.bank ?: ""
                    val endingBy = soldeNixProcess.selectedIban?.endingBy ?: ""
                    secondaryText?.text = context?.getString(
                            EditRecapStrings.PRELEVEMENT_SECONDARY,
                            bank,
                            endingBy
                    )?.let { HtmlCompat.fromHtml(it, 0) }
                    tertiaryText?.text = context?.getString(
                            EditRecapStrings.PRELEVEMENT_TERTIARY
                    )?.let { HtmlCompat.fromHtml(it, 0) }

                    // The push card appears only for PRELEVEMENT. This code never hides it again
                    // once it is shown.
                    val push = soldeNixUpdates.push
                    if (push != null) {
                        complementaryMessageView?.visibility = View.VISIBLE
                        complementaryMessageView?.setTitle(push.title)
                        complementaryMessageView?.setLabel(push.description)
                        complementaryMessageView?.setAction(push.buttonLabel)
                        complementaryMessageView?.ivIcon?.setColorFilter(
                            Ob1UIUtils.getRessourceColor(requireContext(), ResourceIdsMisc.PUSH_ICON_COLOR)
                        )

                        // The tap opens the push link with analytics tagged "push" and "Continuer"
                        // and a path built from the contract, for example "/param-f/42" for
                        // contract 42.
                        complementaryMessageView?.btAction?.setSafeClickListener {
                            LinkProvider(push.link).launchWithAnalyticsDefaults(
                                requireContext(),
                                "push",
                                "Continuer",
                                null,
                                "/param-f/$contractId",
                                cid = contractId)
                        }
                    }
                }
                SoldeNixContract.MeanProcess.MODIF_COORD -> {
                    feedbackView?.setTitleOrGenericMessage(
                            context?.getString(EditRecapStrings.MODIF_COORD_TITLE))

                    primaryText?.text = context?.getString(EditRecapStrings.MODIF_COORD_PRIMARY,
                            display1line)?.let { HtmlCompat.fromHtml(it, 0) }
                    val bank = soldeNixProcess.selectedIban?.bank ?: ""
                    val endingBy = soldeNixProcess.selectedIban?.endingBy ?: ""
                    secondaryText?.text = context?.getString(EditRecapStrings.MODIF_COORD_SECONDARY,
                            bank,
                            endingBy)?.let { HtmlCompat.fromHtml(it, 0) }
                    tertiaryText?.text = context?.getString(EditRecapStrings.MODIF_COORD_TERTIARY)?.let { HtmlCompat.fromHtml(it, 0) }
                }
                SoldeNixContract.MeanProcess.TIP -> {
                    feedbackView?.setTitleOrGenericMessage(context?.getString(EditRecapStrings.TIP_TITLE))

                    primaryText?.text = context?.getString(EditRecapStrings.TIP_PRIMARY, display1line)?.let { HtmlCompat.fromHtml(it, 0) }
                    val bank = soldeNixProcess.selectedIban?.bank ?: ""
                    val endingBy = soldeNixProcess.selectedIban?.endingBy ?: ""
                    secondaryText?.text = context?.getString(EditRecapStrings.TIP_SECONDARY, bank, endingBy)?.let { HtmlCompat.fromHtml(it, 0) }
                    tertiaryText?.text = context?.getString(EditRecapStrings.TIP_TERTIARY)?.let { HtmlCompat.fromHtml(it, 0) }
                }
                else -> {}
            }

            // All strings go through HtmlCompat because the resources carry markup; the context
            // calls return null once the fragment is detached, and then the view text is left
            // unchanged.
            footerText?.text = context?.getString(
                    EditRecapStrings.FOOTER_TEXT,
                    soldeNixProcess.selectedValue
            )?.let { HtmlCompat.fromHtml(it, 0) }

            // emailAccountUpdated is a nullable Boolean, so both null and false hide the email
            // section.
            emailSection?.visibility = if (soldeNixUpdates.emailAccountUpdated == true) View.VISIBLE else View.GONE
        }

        // Reset selection for next usages
        SoldeNixRegistry
                .getSoldeNixManager(contractId)
                .resetSoldeNix()
        // Clears the cached payment means so that later screens read them fresh after this change.
        SoldeNixRegistry.paymentMeansManager.clearCache()

        showLoading(true)
    }

    /**
     * The companion object is empty and declares no members.
     */
    companion object
}
