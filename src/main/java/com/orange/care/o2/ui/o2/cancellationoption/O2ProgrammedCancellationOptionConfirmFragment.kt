/*
 * Shows the confirmation screen for cancelling an installed option, or for the other branch when
 * the option's page is not a programmed-cancellation validation page, then posts the request and
 * shows its result. On each resume it either renders the option the host activity already holds or
 * fetches the offer and then the option through the view model, each step observed by a handler
 * that toggles the activity menu and sends failures to an error screen. Rendering sets
 * cancellationFlow, which later picks the button labels, analytics values and result strings.
 * Confirming swaps the layout for a feedback view whose button reopens the contract screen.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView
import app.binding.LinearScrollBinding
import app.core.resources.SpeedTestHolder
import app.analytics.LinkProvider
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.StringIds
import app.managers.ViewIds
import app.appointment.state.LoadResult
import app.common3.UiUtils

class O2ProgrammedCancellationOptionConfirmFragment : BaseFragment() {

    /**
     * Scoped to this fragment; it carries contractId and exposes the offer, option and
     * confirmation LiveData observed below.
     */
    private val viewModel: O2OfferVM by viewModels()
    private lateinit var viewBinding: LinearScrollBinding
    /**
     * Host activity, cast in onCreateView; it holds contractId, installedOptionKey and
     * selectedOption, which this fragment reads and writes.
     */
    private lateinit var activity: O2CancellationOptionActivity
    /**
     * True when the rendered page is not a ProgrammedCancellation.ValidationPage; read at click
     * time by both buttons and by the result screen, so it must be set by renderCancellationOption
     * first.
     */
    private var cancellationFlow = false

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws ClassCastException if this fragment is hosted by any other activity.
        activity = requireActivity() as O2CancellationOptionActivity
        // The binding is only inflated here; its root is placed in the fragment's content by
        // setContentView in onViewCreated.
        viewBinding = LinearScrollBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Copied before any fetch so the view model requests data for the contract the activity
        // holds.
        viewModel.contractId = activity.contractId
        // Both the contract id and the manager are asserted non-null, so a missing contract id or
        // manager throws here.
        val offerManager = O2ManagerRegistry.getOfferManager(activity.contractId!!)
        // Fetches again when the manager has advantages, is refreshing, or no option is cached
        // yet; otherwise the cached option is rendered without a request.
        if (offerManager!!.advantages != null || offerManager.isRefreshing || activity.selectedOption == null) {
            viewModel.fetchOffer()
            viewModel.offerLiveData.observe(viewLifecycleOwner, ::handleOfferState)
        } else {
            renderCancellationOption(activity.selectedOption!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)
    }

    private fun handleOfferState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Loading -> {
                activity.setMenuVisible(true)
            }
            is LoadResult.Success -> {
                // The menu is hidden on success only when the data came from the network or the
                // device is offline; cached data while online leaves it as it is.
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    activity.setMenuVisible(false)
                }
                // Option fetch is chained after the offer succeeds; installedOptionKey is asserted
                // non-null and throws if the activity has none.
                viewModel.fetchCancellationOption(activity.installedOptionKey!!)
                viewModel.cancellationOptionLiveData.observe(viewLifecycleOwner, ::handleOptionState)
            }
            is LoadResult.Failure -> {
                activity.setMenuVisible(false)
                handleError(state.exception)
            }
        }
    }

    private fun handleOptionState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Loading -> {
                activity.setMenuVisible(true)
            }
            is LoadResult.Success -> {
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    activity.setMenuVisible(false)
                }
                // The payload is cast to a nullable option, so a null payload reaches
                // updateCancellationOption and is ignored there.
                updateCancellationOption(state.data as O2CancellationOption?)
            }
            is LoadResult.Failure -> {
                activity.setMenuVisible(false)
                handleError(state.exception)
            }
        }
    }

    private fun updateCancellationOption(option: O2CancellationOption?) {
        // Rendering happens only when the option differs from the one already held, so a repeated
        // emission of the same value does not rebind the views or the listeners. A null option is
        // ignored.
        if (option != null && option != activity.selectedOption) {
            activity.selectedOption = option
            renderCancellationOption(activity.selectedOption!!)
        }
    }

    private fun renderCancellationOption(option: O2CancellationOption) {
        val rollBack = option.rollBackCancellation
        // The rollback home page wins when rollBackCancellation is present; otherwise
        // programmedCancellation is asserted non-null and throws if both are missing.
        val validationPage = if (rollBack != null) rollBack.homePage else option.programmedCancellation!!.validationPage

        viewBinding.label7.text = option.name
        viewBinding.label6.text = validationPage?.label
        viewBinding.label3.text = validationPage?.description

        // A null page also fails this type check, so it falls into the else branch and sets
        // cancellationFlow to true.
        if (validationPage is ProgrammedCancellation.ValidationPage) {
            AnalyticsManager.sendViewItem("resiliation",
                    "resiloption_conditions_fin_engagement",
                    "resilier_option",
                    cid = SessionManager.contractsManager.currentContractId())
            viewBinding.okButton.text = getString(StringIds.cancel_option_confirm)

            cancellationFlow = false

            // Made visible again because an earlier render down the other branch may have set them
            // to GONE.
            viewBinding.label8.visibility = View.VISIBLE
            viewBinding.label2.visibility = View.VISIBLE
            viewBinding.label8.text = validationPage.refund?.message
            viewBinding.label2.text = validationPage.antiChurn?.message

            activity.setTitle(StringIds.cancel_option_title)
        } else {
            AnalyticsManager.sendViewItem("resiliation",
                    "resiloption_conditions_annulation",
                    "resilier_option",
                    cid = SessionManager.contractsManager.currentContractId())

            viewBinding.okButton.text = getString(StringIds.cancel_rollback_confirm)
            cancellationFlow = true
            activity.setTitle(StringIds.cancel_rollback_title)

            // The refund and anti-churn texts belong only to the validation page, so they are
            // hidden here.
            viewBinding.label8.visibility = View.GONE
            viewBinding.label2.visibility = View.GONE
        }

        viewBinding.label1.text = validationPage?.additionalMessage
        viewBinding.label4.text = validationPage?.effectiveMessage

        // When holderEmail is empty, label5 is left unchanged. Otherwise the literal placeholder
        // "$holderEmail" is replaced, so "Sent to $holderEmail" with holderEmail "x" becomes "Sent
        // to x".
        if (!TextUtils.isEmpty(option.holderEmail)) {
            viewBinding.label5.text = validationPage?.emailMessage?.replace("\$holderEmail", option.holderEmail!!)
        }

        // Each render replaces the previous listeners; both listeners check cancellationFlow only
        // when tapped, so they follow the latest render.
        viewBinding.cancelButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(if (cancellationFlow) "resilier_option" else "confirmation",
                    if (cancellationFlow) "annuler" else getString(StringIds.cancel_option_back),
                    if (cancellationFlow)
                        "resiloption_conditions_annulation_resiliation"
                    else
                        "resiloption_conditions_fin_engagement",
                    if (cancellationFlow) "annuler" else getString(StringIds.cancel_option_back),
                    cid = SessionManager.contractsManager.currentContractId())
            activity.onBackPressed()
        }

        viewBinding.okButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(if (cancellationFlow) "resilier_option" else "confirmation",
                    if (cancellationFlow) "confirmer_annulation" else "confirmer_la_resiliation",
                    if (cancellationFlow)
                        "resiloption_conditions_annulation_resiliation"
                    else
                        "resiloption_conditions_fin_engagement",
                    if (cancellationFlow) "confirmer_annulation" else "confirmer_la_resiliation",
                    cid = SessionManager.contractsManager.currentContractId())
            subscribeToConfirmation()
        }

        setContentShown(true)
    }

    private fun subscribeToConfirmation() {
        viewModel.contractId = activity.contractId
        // Each confirm tap posts a new request; the observer of the previous one is removed first.
        viewModel.cancellationConfirmLiveData.removeObservers(viewLifecycleOwner)
        // The request is posted before observing, and the old observer was removed, so only this
        // fragment's single observer handles the confirmation states.
        viewModel.postOptionCancellation(activity.installedOptionKey!!)
        viewModel.cancellationConfirmLiveData.observe(viewLifecycleOwner, ::observeConfirmState)
    }

    private fun observeConfirmState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Loading -> {
                activity.setMenuVisible(true)
            }
            is LoadResult.Success -> {
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    activity.setMenuVisible(false)
                }
                // A null payload is passed through; handleCancellationConfirm then shows nothing.
                handleCancellationConfirm(state.data as O2CancellationConfirm?)
            }
            is LoadResult.Failure -> {
                activity.setMenuVisible(false)
                handleError(state.exception)
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        // Guards against failures arriving before onCreateView has inflated the binding.
        // Exceptions that are not ErableException give null error, title and message.
        if (::viewBinding.isInitialized) {
            val error = (throwable as? ErableException)
            showErrorFeedback(
                    error = error?.error,
                    title = error?.userMessage,
                    message = error?.userSubMessage,
                    feedbackStatus = Ob1FeedbackView.FeedbackStatus.WARNING,
                    analyticsItem = "resiloption_erreur",
                    analyticsCategory = "resilier_option")
        }
    }

    private fun showConfirmationFeedback(title: String?, message: String?) {
        AnalyticsManager.sendViewItem(
                if (cancellationFlow) "resiliation" else "nr",
                if (cancellationFlow)
                    "resiloption_confirmation_annulation_resiliation"
                else
                    "resiloption_confirmation",
                "resilier_option",
                cid = SessionManager.contractsManager.currentContractId())
        // Replaces the content layout, so the bound views are no longer shown from this point.
        setContentLayout(LayoutRes.confirm_feedback)
        with(requireView().findViewById<Ob1FeedbackView>(ViewIds.confirm_fv_feedback)) {
            btDefault.visibility = View.VISIBLE
            btDefault.text = getString(StringIds.cancel_feedback_button)
            btDefault.setSafeClickListener {
                AnalyticsManager.sendSelectContent(if (cancellationFlow) "resilier_option" else "navigation",
                        if (cancellationFlow) "retour_a_vos_options" else "fermer",
                        "resiloption_confirmation_annulation_resiliation",
                        if (cancellationFlow) "retour_a_vos_options" else "offre_options",
                        cid = SessionManager.contractsManager.currentContractId())
                // Builds the contract screen intent; a null UI context or a null intent throws at
                // the assertion. CLEAR_TOP plus finish returns the user to that contract screen.
                val intent = SpeedTestHolder.getUiContext()?.intentContractByType(
                        activity, activity.contractId!!, null)
                intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this@O2ProgrammedCancellationOptionConfirmFragment.startActivity(intent)
                activity.finish()
            }

            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(message)
        }
        setContentShown(true)
    }

    private fun showErrorFeedback(error: Error?, title: String?, message: String?, feedbackStatus: Ob1FeedbackView.FeedbackStatus?, analyticsItem: String?, analyticsCategory: String?) {
        // Swaps in the generic error layout before filling its feedback view.
        setContentLayout(LayoutRes.generic_error)
        with(requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)) {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(message)

            // With an error object the status is always INFO, whatever feedbackStatus says; a code
            // containing "464" (for example "ERR-464") also adds a pay-bill button. An error with
            // a null code leaves the status unchanged. Without an error object, the given
            // feedbackStatus, which is WARNING from handleError, is applied when non-null.
            if (error != null) {
                error.code?.also {
                    // Collection error: offer to pay the outstanding bill
                    if (it.contains("464")) {
                        AnalyticsManager.sendViewItem("resiliation",
                                "resiloption_erreur_recouvrement",
                                "resilier_option",
                                cid = SessionManager.contractsManager.currentContractId())
                        setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                        btDefault.visibility = View.VISIBLE
                        btDefault.text = getString(StringIds.pay_bill)
                        btDefault.setSafeClickListener {
                            AnalyticsManager.sendSelectContent(null, "Payer votre facture",
                                    "resiloption_erreur_recouvrement",
                                    null,
                                    hashMapOf("track_cible" to "/facture/${activity.contractId}"),
                                    cid = SessionManager.contractsManager.currentContractId())
                            // In-app link to the bill page for the current contract; the activity
                            // is finished after launching it.
                            val link = Link(inApp = "/facture/${activity.contractId}")
                            LinkProvider(link).launchWithAnalyticsDefaults(requireContext(),
                                    cid = SessionManager.contractsManager.currentContractId())
                            activity.finish()
                        }
                    } else {
                        setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                    }
                }
            } else feedbackStatus?.let {
                setStatus(feedbackStatus)
            }
        }
        setContentShown(true)
        // Toolbar is set up with the caller's analytics item and category and fixed
        // "fermer"/"navigation" values.
        activity.setupToolbar(analyticsItem, analyticsCategory, "fermer",
                "navigation")
    }

    /**
     * A null confirmation shows nothing and leaves the current screen in place.
     */
    private fun handleCancellationConfirm(o2CancellationConfirm: O2CancellationConfirm?) {
        o2CancellationConfirm?.let { confirm ->
            val title: String?
            val message: String?

            // 829: the cancellation was not done, show the reason sent by the server
            if ("829".equals(confirm.code, ignoreCase = true)) {
                title = confirm.cancellationNotDoneReason?.title
                message = confirm.cancellationNotDoneReason?.description
            } else {
                // Title is empty unless isCancellationDone is true; the flow picks the rollback or
                // option wording.
                title = if (confirm.isCancellationDone == true) {
                    getString(if (cancellationFlow) StringIds.cancel_rollback_done else StringIds.cancel_option_done)
                } else {
                    ""
                }

                // The email line is added only when an email is present and the status equals "OK"
                // in any case; it ends with a blank line.
                val formatedEmail: String = if (confirm.notificationEmail != null
                        && "OK".equals(confirm.notificationStatus, ignoreCase = true)) {
                    getString(StringIds.cancel_notification_email, confirm.notificationEmail) + "\n\n"
                } else {
                    ""
                }
                // Message is the email part, then the flow-specific date sentence, then a failure
                // line when the status is "NOK". For example, status "ok" gives "<email
                // text>\n\n<date text>", status "nok" gives "<date text>\n<failure text>", and a
                // null status gives only the date text.
                message = formatedEmail + getString(if (cancellationFlow) StringIds.cancel_rollback_date else StringIds.cancel_option_date,
                        UiUtils.formatShortDate(confirm.cancellationDate)) + if (confirm.notificationStatus != null && "NOK".equals(confirm.notificationStatus, ignoreCase = true)) {
                    "\n" + getString(StringIds.cancel_notification_failed)
                } else {
                    ""
                }
            }
            // Runs for both the 829 branch and the regular branch, with whatever title and message
            // were chosen.
            showConfirmationFeedback(title, message)
        }

    }
}
