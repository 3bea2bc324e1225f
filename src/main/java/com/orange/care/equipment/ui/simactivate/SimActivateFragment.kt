/*
 * Lets a user type a SIM card number, checks it locally, asks the view model to activate it and
 * then shows the outcome. Arguments read in onCreateView give the contract id and usage code that
 * later calls use. Confirm runs the format and Luhn checks, then calls activateSim. The view
 * model's activationResult LiveData feeds handleState, which routes to handleSuccess or
 * handleError. Both of these replace the form with the common confirm layout, except for one
 * inline error code.
 */
package com.orange.care.equipment.ui.simactivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import app.common3.isLuhnValid
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.erable.Error
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.manager.SimActivateManager
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText

/**
 * Must be created with arguments that hold a contract id and, under the usage code key, the usage
 * code. Analytics events are sent as content is shown and on each button tap.
 */
class SimActivateFragment : BaseFragment() {

    companion object {
        private const val LOG_TAG = "SimActivateFragment"
        private const val USAGE_CODE_EXTRA = "extraUsageCode"
        private const val SIM_NUMBER_LENGTH = 13
    }

    private val viewModel: SimActivateVM by viewModels()

    /**
     * Contract id from the arguments, passed as cid in every analytics event.
     */
    private var argumentCode: String? = null
    /**
     * Sent to activateSim, or an empty string if the argument was absent.
     */
    private var usageCode: String? = null
    private lateinit var simNumberInput: Ob1FormEditText

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Read before super.onCreateView so that the contract id and usage code are set before any
        // later callback runs.
        argumentCode = ContractIdUtils.getContractId(arguments)
        usageCode = arguments?.getString(USAGE_CODE_EXTRA)

        SessionManager.contractsManager.setSelectedUsageCode(usageCode)

        // Set here, before any activateSim call the confirm button can trigger.
        viewModel.contractId = argumentCode

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before the findViewById calls below, which search contentView.
        setContentLayout(LayoutIds.fragment_sim_activate)
        activity?.setTitle(StringIds.sim_activate_title)

        simNumberInput = contentView.findViewById(ViewIds.sim_activate_sim_number_ofe)

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.activationResult.observe(viewLifecycleOwner) { handleState(it) }

        val confirm = contentView.findViewById<Button>(ViewIds.sim_activate_bt_confirm)
        confirm.setSafeClickListener {

            AnalyticsManager.sendSelectContent(
                    "activer_votre_carte_sim",
                    confirm.text?.toString(),
                    "equip_mobile",
                    "equipements",
                    cid = argumentCode
            )

            validateSimNumber()
        }

        val cancel = contentView.findViewById<Button>(ViewIds.sim_activate_bt_cancel)
        cancel.setSafeClickListener {

            AnalyticsManager.sendSelectContent(
                    "activer_votre_carte_sim_annulation",
                    "gestion",
                    "equip_mobile",
                    "equipements",
                    cid = argumentCode
            )

            // Cancel closes the whole host activity, not just this fragment.
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem(
                "gestion",
                "equipement_activer_carte_sim",
                "equipement",
                cid = argumentCode
        )

        setHomeUpEnabled(true)
    }

    /**
     * Runs two checks in order and stops at the first failure, with that failure's message. The
     * request is sent only when both pass.
     */
    private fun validateSimNumber() {
        // Clear any previous error before validating
        simNumberInput.setValidDesign()

        val simNumber = simNumberInput.text
        // The input must be exactly 13 characters and parse as a Long. For example,
        // "8933010012345" passes, while "89330100123ab" fails the parse and a 12-digit value fails
        // the length.
        if (simNumber == null || simNumber.length != SIM_NUMBER_LENGTH || simNumber.toLongOrNull() == null) {
            // If the fragment is detached, context is null and the error text becomes empty
            // instead of failing.
            simNumberInput.setErrorDesign(context?.getString(StringIds.sim_activate_error_format) ?: "")
            return
        }

        // A well-formed number can still fail the checksum, and that case gets its own message.
        if (!isLuhnValid(simNumber)) {
            simNumberInput.setErrorDesign(context?.getString(StringIds.sim_activate_error_luhn) ?: "")
            return
        }

        setLoading(false)
        viewModel.activateSim(usageCode ?: "", simNumber)
    }

    /**
     * The success payload arrives untyped and is cast to ActivateSim, which may be null.
     */
    private fun handleState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success<*> -> {
                handleSuccess(state.data as SimActivateManager.ActivateSim?)
            }
            is LoadResult.Failure -> handleError(state.exception)
        }
    }

    private fun handleError(throwable: Throwable) {
        AppLogger.verbose(LOG_TAG, "onPostError")
        if (throwable is ErableException) {
            // When the exception has no error body, the code becomes an empty string and falls
            // through to the generic feedback path.
            val errorCode = throwable.error?.code ?: ""
            when (errorCode) {
                "omoigers-863" -> {
                    simNumberInput.setErrorDesign(getString(StringIds.sim_activate_error_sim_number), true)

                    AnalyticsManager.sendSelectContent(
                            "activer_carte_sim",
                            getString(StringIds.sim_activate_error_sim_number),
                            "equip_mobile",
                            "equipements",
                            cid = argumentCode
                    )
                }
                else -> showErrorFeedback(throwable.error)
            }
        } else {
            AppLogger.verbose(LOG_TAG, "onPostError: ${throwable.message}")
            showErrorFeedback(null)
        }
        // Non-Erable throwables show the generic error feedback; the loading state is then updated.
        setLoading(true)
    }

    /**
     * A null payload leaves the form on screen. A payload with any status other than "enable"
     * swaps in the confirm layout without filling its feedback view.
     */
    private fun handleSuccess(activateSim: SimActivateManager.ActivateSim?) {
        AppLogger.verbose(LOG_TAG, "onPostSuccess")
        activateSim?.let {
            setContentLayout(LayoutIds.fragment_common_confirm)

            val ofvConfirm = contentView.findViewById<Ob1FeedbackView>(ViewIds.common_confirm_fv_feedback)

            if (it.status == "enable") {
                showFeedback(Ob1FeedbackView.FeedbackStatus.SUCCESS, getString(
                        StringIds.sim_activate_back_to_equipment),
                        "activer_carte_sim",
                        "confirmation_activation",
                        ofvConfirm)

                ofvConfirm.setTitleOrGenericMessage(getString(StringIds.sim_activate_success_title))
                // The MSISDN is formatted and inserted into the success description.
                ofvConfirm.setDescriptionOrGenericMessage(getString(StringIds.sim_activate_success_description, CommonUtils.instance.formatMsisdn(activateSim.msisdn)))
            }
        }
        setLoading(true)
    }

    /**
     * The layout is swapped and the status is set to ERROR first. Codes matched below then
     * override that status and add a back button, so unmatched codes show an ERROR view with no
     * button.
     */
    private fun showErrorFeedback(error: Error?) {
        setContentLayout(LayoutIds.fragment_common_confirm)

        val ofvError = contentView.findViewById<Ob1FeedbackView>(ViewIds.common_confirm_fv_feedback)

        ofvError.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)

        // A null error gives null title and description, which go to the OrGenericMessage setters.
        val errorMessage = error?.extractMessageFromError()
        ofvError.setTitleOrGenericMessage(errorMessage?.first)
        ofvError.setDescriptionOrGenericMessage(errorMessage?.second)

        val buttonIssueMessage = getString(StringIds.sim_activate_back_to_equipment)

        // Code to status: 847 gives ERROR (technical), 853 gives WARNING (hours), 861 gives INFO
        // (already activated), and 848, 854 and 862 give WARNING (other). For example,
        // "omoigers-861" gives an INFO view tagged "activer_carte_sim_ko_deja_activee".
        when (error?.code) {
            "omoigers-847" -> {
                showFeedback(Ob1FeedbackView.FeedbackStatus.ERROR, buttonIssueMessage,
                        "activer_carte_sim_ko_techniques",
                        "activer_carte_sim_ko_techniques",
                        ofvError)
            }
            "omoigers-853" -> {
                showFeedback(Ob1FeedbackView.FeedbackStatus.WARNING, buttonIssueMessage,
                        "activer_carte_sim_ko_horaires",
                        "activer_carte_sim_ko_horaires",
                        ofvError)
            }
            "omoigers-861" -> {
                showFeedback(Ob1FeedbackView.FeedbackStatus.INFO, buttonIssueMessage,
                        "activer_carte_sim_ko_deja_activee",
                        "activer_carte_sim_ko_deja_activee",
                        ofvError)
            }
            "omoigers-848", "omoigers-854", "omoigers-862" -> {
                showFeedback(Ob1FeedbackView.FeedbackStatus.WARNING, buttonIssueMessage,
                        "activer_carte_sim_ko_autre",
                        "activer_carte_sim_ko_autre",
                        ofvError)
            }
        }
    }

    /**
     * Shared by the success and error paths. selectContent is sent as soon as the feedback shows,
     * and contentType is sent only when the button is tapped.
     */
    private fun showFeedback(feedbackStatus: Ob1FeedbackView.FeedbackStatus,
                             buttonText: String,
                             selectContent: String,
                             contentType: String,
                             ofvView: Ob1FeedbackView) {

        ofvView.setStatus(feedbackStatus)

        // The feedback view's default button is reused as the back button and made visible.
        val btSupport = ofvView.btDefault
        btSupport.text = buttonText
        btSupport.visibility = View.VISIBLE

        AnalyticsManager.sendSelectContent(
                selectContent,
                null,
                "equip_mobile",
                "equipements",
                cid = argumentCode
        )

        btSupport.setSafeClickListener {

            AnalyticsManager.sendSelectContent(
                    contentType,
                    buttonText,
                    "equip_mobile",
                    "equipements",
                    cid = argumentCode
            )

            // Like cancel, the back button ends the host activity.
            activity?.finish()
        }
    }

}
