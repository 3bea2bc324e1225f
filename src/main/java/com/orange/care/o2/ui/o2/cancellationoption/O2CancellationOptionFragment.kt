/*
 * Shows the cancellation screen for one installed option of a contract, and sends the user's
 * confirmation. onResume either fetches the option through the view model or redraws the option
 * the host activity already holds. handleOptionState passes a loaded option to applyOption, which
 * picks one of three screens: a programmed-cancellation choice list, a hand-off to option
 * activation for a rollback, or a conditions screen. Confirming on the conditions screen posts the
 * cancellation, and handleConfirmState turns the reply into a modal message activity or an
 * in-place recovery screen; failures show an in-place feedback view. The activity's contractId,
 * installedOptionKey, selectedOption and selectedChoice are shared state that outlives this
 * fragment's views.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.binding.RecyclerScrollBinding
import app.binding.ScrollScreenBinding
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.StringIds
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.MessageActivity
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation.Choice
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView

class O2CancellationOptionFragment : BaseFragment() {

    /**
     * Host activity, cast in onCreateView; every method reads it, so none of them may run before
     * onCreateView has assigned it.
     */
    private lateinit var activity: O2CancellationOptionActivity
    /**
     * Conditions-screen binding, inflated detached in onCreateView and attached only when
     * showOptionDetails passes its root to showContent.
     */
    private lateinit var cancellationViewBinding: ScrollScreenBinding
    /**
     * Choice-list binding, likewise inflated detached and attached by showProgrammedCancellation.
     */
    private lateinit var programmedCancellationViewBinding: RecyclerScrollBinding
    /**
     * Rebuilt on each showProgrammedCancellation; its click lambda reads this field, so it must be
     * assigned before the list can be clicked.
     */
    private lateinit var adapter: ChoiceAdapter
    /**
     * Set once the current view has drawn an option; applyOption uses it to skip redrawing an
     * equal option.
     */
    private var optionRendered = false
    private val viewModel: O2OfferVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Throws ClassCastException if this fragment is hosted by any other activity type.
        activity = requireActivity() as O2CancellationOptionActivity
        programmedCancellationViewBinding =
            RecyclerScrollBinding.inflate(layoutInflater, container, false)
        cancellationViewBinding = ScrollScreenBinding.inflate(layoutInflater, container, false)
        // Reset for every new view, so the first option delivered after view recreation is drawn
        // even when it equals the cached one.
        optionRendered = false
        activity.setTitle(StringIds.cancelOptionTitle)
        // Must be set before onResume starts the fetch, which runs for this contract.
        viewModel.contractId = activity.contractId
        // Returns the base fragment's view; neither binding is attached yet.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info("O2CancellationOptionFragment", "onResume")
        // Both !! throw if the activity has no contract id or the registry has no manager for it.
        val offerManager = O2ManagerRegistry.getOfferManager(
            activity.contractId!!
        )!!
        // A loaded or refreshing offer forces a refetch even when the activity already caches an
        // option; showFeedbackMessage sets isRefreshing before leaving, so a later return takes
        // this path.
        if (offerManager.offer != null || offerManager.isRefreshing) {
            viewModel.fetchCancellationOption(activity.installedOptionKey!!)
            // Observer bound to viewLifecycleOwner, so it is dropped when the view is destroyed.
            viewModel.cancellationOptionLiveData.observe(viewLifecycleOwner) { result: LoadResult<*> ->
                this.handleOptionState(
                    result
                )
            }
        } else if (activity.selectedOption == null) {
            // No offer and no cached option: nothing to redraw, so fetch as above.
            viewModel.fetchCancellationOption(activity.installedOptionKey!!)
            viewModel.cancellationOptionLiveData.observe(viewLifecycleOwner) { result: LoadResult<*> ->
                this.handleOptionState(
                    result
                )
            }
        } else {
            // Cached option from an earlier load: redraw it without a network call.
            val option = activity.selectedOption
            if (option != null) {
                showOptionScreen(option)
            }
        }
    }

    /**
     * Maps option load states; any other LoadResult subtype is ignored.
     */
    private fun handleOptionState(loadResult: LoadResult<*>) {
        if (loadResult is LoadResult.Loading) {
            activity.setMenuVisible(true)
        } else if (loadResult is LoadResult.Success) {
            // A success from a non-network source while online leaves the menu as the Loading
            // state set it.
            if (loadResult.source === DataSource.NETWORK || !loadResult.isOnline) {
                activity.setMenuVisible(false)
            }
            // The cast throws if the LiveData carries anything other than an O2CancellationOption.
            applyOption(loadResult.data as O2CancellationOption)
        } else if (loadResult is LoadResult.Failure) {
            activity.setMenuVisible(false)
            showError(loadResult.exception)
        }
    }

    /**
     * Same state mapping as handleOptionState, for the reply to postOptionCancellation.
     */
    private fun handleConfirmState(loadResult: LoadResult<*>) {
        if (loadResult is LoadResult.Loading) {
            activity.setMenuVisible(true)
        } else if (loadResult is LoadResult.Success) {
            if (loadResult.source === DataSource.NETWORK || !loadResult.isOnline) {
                activity.setMenuVisible(false)
            }
            // The cast throws if the data is not an O2CancellationConfirm.
            showConfirmation(loadResult.data as O2CancellationConfirm)
        } else if (loadResult is LoadResult.Failure) {
            activity.setMenuVisible(false)
            showError(loadResult.exception)
        }
    }

    private fun showError(throwable: Throwable?) {
        // Errors are displayed once the option screen binding has been created
        if (this::cancellationViewBinding.isInitialized) {
            var error: Error? = null
            var userMessage: String? = null
            var userSubMessage: String? = null
            // Only an ErableException carries user texts and an Error; any other throwable, or
            // null, leaves all three null.
            if (throwable is ErableException) {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
                error = throwable.error
            }
            // Non-modal, so the error replaces this fragment's content instead of opening
            // MessageActivity.
            showFeedbackMessage(
                error,
                userMessage,
                userSubMessage,
                Ob1FeedbackView.FeedbackStatus.WARNING,
                false,
                "resiloption_erreur",
                "resilier_option"
            )
        }
    }

    private fun applyOption(option: O2CancellationOption) {
        // Skips re-rendering when the fetched option equals the one already held by the activity
        // and already shown in this view, so a repeated emission does not rebuild the screen. The
        // activity copy also lets onResume redraw without fetching when no offer is loaded.
        if (!optionRendered || !option.isEqualTo(activity.selectedOption)) {
            optionRendered = true
            activity.selectedOption = option
            // Draws the same instance just stored, so the activity copy and the screen stay in
            // step.
            showOptionScreen(activity.selectedOption)
        }
    }

    private fun showOptionScreen(option: O2CancellationOption?) {
        var intent: Intent? = null
        // A programmed cancellation takes precedence over a rollback; a null option matches
        // neither branch and goes to showOptionDetails.
        if (option?.programmedCancellation != null) {
            showProgrammedCancellation(option)
            setLoading(true)
        } else if (option?.rollBackCancellation != null) {
            // Leaves this screen first, then starts activation; the intent is built only when
            // context, contract id, option key and the UI context holder are all non-null.
            activity.onBackPressed()
            val context = context
            if (context != null && activity.contractId != null && activity.installedOptionKey != null) {
                intent = SpeedTestHolder.getUiContext()?.intentOptionActivation(
                    context,
                    activity.contractId!!,
                    activity.installedOptionKey!!
                )
            }
            startActivity(intent)
        } else {
            showOptionDetails(option)
            setLoading(true)
        }
    }

    /**
     * Posts the cancellation and listens for its reply.
     */
    private fun loadOffer() {
        viewModel.contractId = activity.contractId!!
        // Removes observers left by an earlier confirm click, so a second click does not register
        // a second handler.
        viewModel.cancellationConfirmLiveData.removeObservers(viewLifecycleOwner)
        viewModel.postOptionCancellation(activity.installedOptionKey!!)
        // Observation starts after the post, so the reply reaches handleConfirmState once per
        // registered observer.
        viewModel.cancellationConfirmLiveData.observe(viewLifecycleOwner) { handleConfirmState(it) }
    }

    /**
     * Fills the conditions screen, or an in-place eligibility message when the option is not
     * eligible.
     */
    private fun showOptionDetails(option: O2CancellationOption?) {
        val binding = cancellationViewBinding
        showContent(binding.root)
        // Only an explicit false counts as ineligible; null eligibility flags fall through to the
        // conditions view. The comparison also proves option non-null inside this branch.
        if (option?.clientEligibility == false || option?.digitalEligibility == false) {
            val reason = option.notEligibleReason
            var title: String? = null
            var message: String? = null
            var feedbackStatus: Ob1FeedbackView.FeedbackStatus? = null
            if (reason != null) {
                title = reason.title
                message = reason.description
                // Type is matched ignoring case; any other type leaves feedbackStatus null, and
                // showFeedbackMessage then sets no status.
                if ("warning".equals(reason.type, ignoreCase = true)) {
                    feedbackStatus = Ob1FeedbackView.FeedbackStatus.WARNING
                } else if ("success".equals(reason.type, ignoreCase = true)) {
                    feedbackStatus = Ob1FeedbackView.FeedbackStatus.SUCCESS
                }
                // Sent only when a reason is present.
                AnalyticsManager.sendViewItem(
                    itemId = "nr",
                    itemName = "resiloption_eligibiliteko",
                    itemCategory = "resilier_option",
                    cid = SessionManager.contractsManager.currentContractId
                )
            }
            showFeedbackMessage(
                null,
                title,
                message,
                feedbackStatus,
                false,
                "resiloption_confirmation",
                "resilier_option"
            )
        } else {
            // Each optional section below is shown when its data is present and hidden otherwise.
            binding.statusText.text = option?.name
            if (option?.commitment != null) {
                val commitment = option.commitment
                if (commitment != null) {
                    // isCommitted is nullable; only true shows the end-date line.
                    if (commitment.isCommitted == true) {
                        binding.detailText.visibility = View.VISIBLE
                        binding.detailText.text = resources.getString(
                            StringIds.commitment_end_text,
                            UiUtils.formatShortDate(commitment.endDate)
                        )
                    } else {
                        binding.detailText.visibility = View.GONE
                    }
                }
            } else {
                binding.detailText.visibility = View.GONE
            }
            if (option?.cancellationDate != null) {
                binding.image.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.VISIBLE
                val cancellationDate = option.cancellationDate
                if (cancellationDate != null) {
                    var text = cancellationDate.message
                    // Replaces the literal placeholder $cancellationDate with the short formatted
                    // date. For example, "ends on $cancellationDate" becomes "ends on " followed
                    // by the formatted date; a message without the placeholder is shown unchanged.
                    if (text != null && text.contains("\$cancellationDate")) {
                        // The !! throws if the formatter returns null for this date.
                        val date: String = UiUtils.formatShortDate(cancellationDate.date)!!
                        text = text.replace("\$cancellationDate", date)
                    }
                    binding.subtitleText.text = text
                }
            } else {
                binding.image.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
            }
            if (option?.refund != null) {
                val refund = option.refund
                if (refund != null) {
                    // Only hasRefund == true shows the refund message; false or null hides it.
                    if (refund.hasRefund == true) {
                        binding.footerText.visibility = View.VISIBLE
                        binding.footerText.text = refund.message
                    } else {
                        binding.footerText.visibility = View.GONE
                    }
                }
            } else {
                binding.footerText.visibility = View.GONE
            }
            if (option?.specificMessage != null) {
                binding.noteText.text = option.specificMessage
            } else {
                binding.noteText.visibility = View.GONE
            }
            // A holder email swaps the header layout for the email line.
            if (option?.holderEmail != null) {
                binding.headerLayout.visibility = View.GONE
                binding.valueText.visibility = View.VISIBLE
                val email = option.holderEmail
                binding.valueText.text =
                    resources.getString(StringIds.holder_email_text, email)
            } else {
                binding.headerLayout.visibility = View.VISIBLE
                binding.valueText.visibility = View.GONE
            }
            if (option?.antiChurn != null) {
                val antiChurn = option.antiChurn
                if (antiChurn != null) {
                    // Only hasAntiChurn == true shows its message in the title view.
                    if (antiChurn.hasAntiChurn == true) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.text = antiChurn.message
                    } else {
                        binding.titleText.visibility = View.GONE
                    }
                }
            } else {
                binding.titleText.visibility = View.GONE
            }
            AnalyticsManager.sendViewItem(
                itemId = "nr",
                itemName = "resiloption_conditions",
                itemCategory = "resilier_option",
                cid = SessionManager.contractsManager.currentContractId
            )
        }
        // Runs on both branches; the !! throws when option is null.
        showEquipmentsReturn(option!!)
        // End button confirms the cancellation, start button abandons the flow.
        binding.endButton.setOnClickListener { view: View -> this.onConfirmClick(view) }
        binding.startButton.setOnClickListener { view: View -> this.onCancelClick(view) }
    }

    private fun onConfirmClick(v: View) {
        AnalyticsManager.sendSelectContent(
            "confirmation",
            "confirmer_la_resiliation",
            "resiloption_conditions",
            "resilier_option",
            cid = SessionManager.contractsManager.currentContractId
        )
        // Called before loadOffer, which starts the request.
        setLoading(false)
        loadOffer()
    }

    private fun onCancelClick(v: View) {
        AnalyticsManager.sendSelectContent(
            "confirmation",
            "annuler",
            "resiloption_conditions",
            "resilier_option",
            cid = SessionManager.contractsManager.currentContractId
        )
        // Finishes the host activity, ending the whole flow without posting anything.
        requireActivity().finish()
    }

    /**
     * Renders equipment to return: each map key becomes a label row, then the first non-empty
     * value list is rendered as detail rows after all the keys. For example, {"Box": ["cable",
     * "power"], "TV": ["remote"]} yields rows Box, TV, cable, power; the TV list is not shown.
     */
    private fun showEquipmentsReturn(option: O2CancellationOption) {
        val equipmentsReturn = option.equipmentsReturn
        // A null or empty map hides the middle layout and adds no rows.
        if (equipmentsReturn == null || equipmentsReturn.size <= 0) {
            cancellationViewBinding.layoutMiddle.visibility = View.GONE
        } else {
            val binding = cancellationViewBinding
            binding.layoutTop.visibility = View.VISIBLE
            // Clears rows from an earlier draw, so a redraw does not duplicate them.
            binding.layoutTop.removeAllViews()
            binding.layoutTop.visibility = View.VISIBLE
            val layoutInflater = LayoutInflater.from(context)
            var cancellationEquipmentReturnItems: ArrayList<String>? = null
            for ((key, value) in equipmentsReturn) {
                val itemView: View =
                    layoutInflater.inflate(LayoutRes.equipmentReturnItem, binding.layoutTop, false)
                val tv = itemView.findViewById<View>(ViewIds.equipmentReturnLabel) as TextView
                tv.text = key
                binding.layoutTop.addView(itemView)
                // Keeps the first non-empty list only; later lists are ignored.
                if (cancellationEquipmentReturnItems == null && value != null && value.size > 0) {
                    cancellationEquipmentReturnItems = value
                }
            }
            if (cancellationEquipmentReturnItems != null) {
                for (v in cancellationEquipmentReturnItems) {
                    val cancellationItemView: View =
                        layoutInflater.inflate(
                            LayoutRes.equipmentDetailItem,
                            binding.layoutTop,
                            false
                        )
                    val tvItem = cancellationItemView.findViewById<View>(ViewIds.equipmentDetailLabel) as TextView
                    tvItem.text = v
                    binding.layoutTop.addView(cancellationItemView)
                }
            }
        }
    }

    /**
     * Modal mode marks the offer manager as refreshing, opens MessageActivity and finishes this
     * activity. Non-modal mode swaps the content for the generic feedback layout and picks its
     * status. An error whose code contains "464" gets INFO plus a pay-bill button. Any other
     * non-null code gets INFO. A null code leaves the status unset. With no error, feedbackStatus
     * is applied when non-null.
     */
    private fun showFeedbackMessage(
        error: Error?,
        title: String?,
        message: String?,
        feedbackStatus: Ob1FeedbackView.FeedbackStatus?,
        modal: Boolean,
        analyticsItem: String?,
        rate: String?,
    ) {
        AppLogger.warning("O2CancellationOptionFragment", "buildMessageView")
        if (modal) {
            val offerManager = O2ManagerRegistry.getOfferManager(
                activity.contractId!!
            )!!
            // Set before leaving, so onResume on a later return takes the refetch branch.
            offerManager.isRefreshing = true
            startActivity(MessageActivity.createIntent(context, title, message, feedbackStatus,
                analyticsItem, rate))
            requireActivity().finish()
        } else {
            setContentLayout(LayoutRes.genericErrorLayout)
            val feedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.genericErrorFeedback)
            feedbackView.setTitleOrGenericMessage(title)
            feedbackView.setDescriptionOrGenericMessage(message)
            if (error != null) {
                val code = error.code
                if (code != null) {
                    // Substring match, so any code containing these digits takes this branch.
                    if (code.contains("464")) {
                        AnalyticsManager.sendViewItem(
                            itemId = "resiliation",
                            itemName = "resiloption_erreur_recouvrement",
                            itemCategory = "resilier_option",
                            cid = SessionManager.contractsManager.currentContractId
                        )
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                        feedbackView.btDefault.visibility = View.VISIBLE
                        feedbackView.btDefault.text = getString(StringIds.payBillLabel)
                        setSafeOnClickListener(feedbackView.btDefault) {
                            val button = HashMap<String, String>()
                            // The tracked target and the link below use the same path built from
                            // the contract id.
                            button["track_cible"] = "/facture/" + activity.contractId
                            AnalyticsManager.sendSelectContent(
                                contentType = null,
                                itemId = "Payer votre facture",
                                itemName = "resiloption_erreur_recouvrement",
                                itemCategory = null,
                                params = button,
                                cid = SessionManager.contractsManager.currentContractId
                            )
                            val link = Link(
                                inApp = "/facture/" + activity.contractId
                            )
                            LinkProvider(link).launch(
                                context = requireContext(),
                                cid = SessionManager.contractsManager.currentContractId
                            )
                        }
                    } else {
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                    }
                }
            } else if (feedbackStatus != null) {
                feedbackView.setStatus(feedbackStatus)
            }
            // Called after the layout is filled; the toolbar is then set up with the given
            // analytics labels.
            setLoading(true)
            activity.setupToolbar(analyticsItem, rate, "fermer", "navigation")
        }
    }

    /**
     * In-place confirmation for a recovery account, with a pay-invoice button and a fixed recovery
     * title above the given title and message.
     */
    private fun showRecoveryMessage(title: String?, message: String?) {
        AnalyticsManager.sendViewItem(
            itemId = "resil_option",
            itemName = "resiloption_confirmation_recouvrement",
            itemCategory = "offre_options",
            cid = SessionManager.contractsManager.currentContractId
        )
        setContentLayout(LayoutRes.commonConfirmLayout)
        val confirmFeedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.commonConfirmFeedback)
        val confirmMessageView: Ob1MessageView = requireView().findViewById(ViewIds.commonConfirmMessage)
        confirmMessageView.btAction.visibility = View.VISIBLE
        confirmMessageView.btAction.text = getString(StringIds.payInvoiceLabel)
        confirmMessageView.tvTitle.text = getString(StringIds.recoveryTitle)
        setSafeOnClickListener(confirmMessageView.btAction) {
            // A bare target with no contract id, unlike the "/facture/" path built in
            // showFeedbackMessage.
            val target = "facture"
            LinkProvider(
                Link(
                    inApp = target
                )
            ).launch(
                context = requireContext(),
                contentType = "resiloption_confirmation_recouvrement",
                itemId = getString(StringIds.payInvoiceLabel),
                itemCategory = "paiement_facture",
                itemName = "resiloption_confirmation_recouvrement",
                cid = SessionManager.contractsManager.currentContractId
            )
        }
        confirmFeedbackView.setTitleOrGenericMessage(title)
        confirmFeedbackView.setDescriptionOrGenericMessage(message)
        setLoading(true)
        activity.setupToolbar(
            "resiloption_confirmation_recouvrement",
            "offre_options",
            "fermer",
            "navigation"
        )
    }

    /**
     * Builds the confirmation title and message. A null confirm draws nothing.
     */
    private fun showConfirmation(confirm: O2CancellationConfirm?) {
        var title: String? = ""
        var message: String? = ""
        var feedbackStatus = Ob1FeedbackView.FeedbackStatus.SUCCESS
        val code = confirm?.code
        if (confirm != null) {
            // Code "829" means the cancellation was not done, and the reply's own reason supplies
            // the title, text and warning status.
            if ("829".equals(code, ignoreCase = true)) {
                val canceled = confirm.cancellationNotDoneReason
                if ("warning".equals(canceled?.type, ignoreCase = true)) {
                    feedbackStatus = Ob1FeedbackView.FeedbackStatus.WARNING
                }
                title = confirm.cancellationNotDoneReason?.title
                message = confirm.cancellationNotDoneReason?.description
            } else {
                // Title stays empty unless isCancellationDone is exactly true.
                val cancellationDone = confirm.isCancellationDone == true
                var text = ""
                title = if (cancellationDone) getString(StringIds.cancellation_done_text) else ""
                // The email line is added only when an email exists and the status is "OK",
                // ignoring case.
                if (confirm.notificationEmail != null && "OK".equals(confirm.notificationStatus,
                        ignoreCase = true)
                ) {
                    text += getString(StringIds.notification_email_text, confirm.notificationEmail)
                }
                // Example: with no date and status "ok", the message is the email text, a blank
                // line, then confirmation_text with the option name and "sous 24h".
                val date: String = confirm.cancellationDate?.let{ "le ${UiUtils.formatShortDate(it)}"} ?: "sous 24h"
                if (text.isNotEmpty()) {
                    text += "\n\n"
                }
                var confirmText = text + getString(StringIds.confirmation_text, confirm.optionName, date)
                // "NOK" adds the failure line below; any other status adds nothing.
                if ("NOK".equals(confirm.notificationStatus, ignoreCase = true)) {
                    confirmText += "\n" + getString(StringIds.notification_failed_text)
                }
                message = confirmText
            }
            AnalyticsManager.sendViewItem(
                itemId = "nr",
                itemName = "resiloption_confirmation",
                itemCategory = "resilier_option",
                cid = SessionManager.contractsManager.currentContractId
            )
            // A recovery account stays in place; any other reply opens the modal message and
            // finishes this activity.
            if (confirm.isRecoveryAccount == true) {
                showRecoveryMessage(title, message)
            } else {
                showFeedbackMessage(
                    null,
                    title,
                    message,
                    feedbackStatus,
                    true,
                    "resiloption_confirmation",
                    "resilier_option"
                )
            }
        }
    }

    /**
     * Draws the choice list. The selection lives in activity.selectedChoice, so it survives
     * navigating to the next fragment and back.
     */
    private fun showProgrammedCancellation(option: O2CancellationOption) {
        val binding = programmedCancellationViewBinding
        showContent(binding.root)
        AnalyticsManager.sendViewItem(
            itemId = "resiliation",
            itemName = "resiloption_carrefour",
            itemCategory = "resilier_option",
            cid = SessionManager.contractsManager.currentContractId
        )
        programmedCancellationViewBinding.labelOne.text =
            option.programmedCancellation!!.homePage?.label
        programmedCancellationViewBinding.labelTwo.text = option.name
        val homePage = option.programmedCancellation!!.homePage
        val choices = homePage?.choices
        // A click stores the choice, checks only the choice equal to it, and resubmits the whole
        // list to the adapter.
        adapter = ChoiceAdapter { choice: Choice ->
            activity.selectedChoice = choice
            if (choices != null) {
                for (c in choices) {
                    c.isChecked = (c == choice)
                }
            }
            if (choices != null) {
                adapter.setChoices(choices)
            }
        }
        if (choices != null) {
            if (choices.isNotEmpty()) {
                // Restores a saved selection by matching label and description, since the choice
                // objects may be new instances after a refetch.
                if (activity.selectedChoice != null) {
                    val selectedChoice = activity.selectedChoice
                    for (choice in choices) {
                        choice.isChecked =
                            choice.label == selectedChoice?.label && choice.description == selectedChoice?.description
                    }
                } else {
                    // With no saved choice, the first choice is selected by default; an empty list
                    // selects nothing.
                    activity.selectedChoice = choices[0]
                    choices[0].isChecked = true
                }
                adapter.setChoices(choices)
            }
        }
        programmedCancellationViewBinding.recyclerList.layoutManager =
            LinearLayoutManager(requireContext())
        programmedCancellationViewBinding.recyclerList.adapter = adapter
        val secondButton = programmedCancellationViewBinding.secondButton
        // Does nothing when no choice is selected, which happens when the list is null or empty.
        setSafeOnClickListener(secondButton) {
            val choice = activity.selectedChoice
            if (choice != null) {
                val fm = activity.supportFragmentManager
                val label: String
                val nextFragment: BaseFragment
                // Only nextPage "legitimateReasonPage" leads to the legitimate-reason fragment;
                // any other value, null included, leads to the confirm fragment.
                if (choice.nextPage == "legitimateReasonPage") {
                    nextFragment = O2LegitimateCancellationOptionFragment()
                    label = "motif_legitime"
                } else {
                    nextFragment = O2ProgrammedCancellationOptionConfirmFragment()
                    label = "fin_engagement"
                }
                AnalyticsManager.sendSelectContent(
                    contentType = "choix_resil_option",
                    itemId = "continuer",
                    itemName = "resiloption_carrefour",
                    itemCategory = label,
                    cid = SessionManager.contractsManager.currentContractId
                )
                // Added to the back stack under its class name, so Back returns here and onResume
                // redraws from the cached option or refetches.
                fm.beginTransaction()
                    .setReorderingAllowed(true)
                    .addToBackStack(nextFragment.javaClass.name)
                    .replace(ViewIds.fragmentContainer, nextFragment, nextFragment.javaClass.name)
                    .commit()
            }
        }
        val firstButton = programmedCancellationViewBinding.firstButton
        setSafeOnClickListener(firstButton) {
            // Leaves the screen through the activity's back handling.
            activity.onBackPressed()
        }
    }

    companion object
}
