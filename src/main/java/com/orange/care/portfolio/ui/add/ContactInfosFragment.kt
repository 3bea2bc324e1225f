/*
 * Collects the email, mobile and landline contact details in the contract-adding flow, prefilling
 * them from the session's pending contract response, then submits them and replaces itself with a
 * confirmation screen. bindViews wires the fields and the two buttons, and validate checks that
 * the email matches its confirmation, disables the button and hands a PortfolioContactInfos to
 * ContractsVM. A successful add stores the response and triggers a dashboard load through
 * ContactInfosVM, and only that load's outcome picks the confirmation message. A failed add turns
 * the button back on and maps server error codes onto the fields before showing a dialog.
 */
package com.orange.care.portfolio.ui.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.ui.views.ContractDialogs
import app.feedback.FeedbackFragment2
import app.portfolio.ContractAddActivity
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioContactEmail
import com.orange.care.portfolio.model.PortfolioContactInfos
import com.orange.care.portfolio.model.PortfolioContactLandline
import com.orange.care.portfolio.model.PortfolioContactMobile
import com.orange.care.portfolio.ui.viewmodel.ContractsVM

class ContactInfosFragment : BaseFragment() {

    private lateinit var mailTxt: AppCompatEditText
    private lateinit var mailConfirmTxt: AppCompatEditText
    private lateinit var mobileTxt: AppCompatEditText
    private lateinit var landlineTxt: AppCompatEditText
    private lateinit var btValidate: Button

    /**
     * Assigned only in onContractAdded and read only in showContractConfirmation, which is reached
     * after that assignment through the dashboard success path.
     */
    private lateinit var portfolioAddContractResponse: PortfolioAddContractResponse

    /**
     * Both view models are scoped to this fragment by viewModels(), so their results do not
     * outlive it.
     */
    private val contactInfosViewModel: ContactInfosVM by viewModels()
    private val contractsViewModel: ContractsVM by viewModels()

    companion object {
        private const val TAG = "ContactInfosFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(StringIds.contact_infos_title)

        // The layout must be set before bindViews, because btValidate and the back button are
        // looked up on contentView.
        setContentLayout(LayoutIds.fragment_contact_infos)
        // bindViews assigns btValidate only when view is non-null, and the next line depends on
        // that assignment having happened.
        bindViews()
        btValidate.isEnabled = true
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem(null, "ajouter_contrat_moyens_contacts", "contrat_ajout")
    }

    private fun bindViews() {

        val portfolioAddManager = SessionManager.portfolioAddManager
        // May be null, in which case no field is prefilled and the validate click passes null on
        // to analytics.
        val response = portfolioAddManager.contractResponse
        view?.let {
            mailTxt = it.findViewById(ViewIds.add_client_mail)
            mailConfirmTxt = it.findViewById(ViewIds.add_client_mail_confirm)
            mobileTxt = it.findViewById(ViewIds.add_client_mobile)
            landlineTxt = it.findViewById(ViewIds.add_client_landline)
            // Each field is filled only when both the contact object and its inner value are
            // present. A known address fills both email fields, so an untouched prefill passes the
            // match check.
            response?.contactInfos?.let { contactInfos ->
                contactInfos.email?.let { portfolioContactEmail ->
                    portfolioContactEmail.address?.let { address ->
                        mailTxt.setText(address)
                        mailConfirmTxt.setText(address)
                    }
                }
                contactInfos.mobile?.let { portfolioContactMobile ->
                    portfolioContactMobile.number?.let { number ->
                        mobileTxt.setText(number)
                    }
                }
                contactInfos.landline?.let { portfolioContactLandline ->
                    portfolioContactLandline.number?.let { number ->
                        landlineTxt.setText(number)
                    }
                }
            }
            btValidate = contentView.findViewById(ViewIds.bt_validate)
            contentView.findViewById<Button>(ViewIds.bt_back).setOnClickListener(DebouncedClickListener {
                onBackClick(it)
            })
            btValidate.setOnClickListener(DebouncedClickListener {
                onValidateClick(response, it)
            })
        }
    }

    private fun onBackClick(v: View?) {

        // Back does not leave directly; it shows a close confirmation instead.
        ContractDialogs.showCloseConfirmation(requireActivity())
    }

    private fun onValidateClick(response: PortfolioAddContractResponse?, v: View?) {

        // cid is null when there was no pending response.
        AnalyticsManager.sendSelectContent("bandeau", "continuer", "ajouter_contrat_moyens_contacts", "contrat_ajout", cid = response?.contractId)

        UiUtils.hideKeyboard(requireActivity(), mailTxt)

        if (!mailTxt.text.toString().equals(mailConfirmTxt.text.toString())) {
            AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(StringIds.mail_mismatch_title)
                    .setMessage(StringIds.mail_mismatch_message)
                    .setPositiveButton(StringIds.dialog_ok, null)
                    .show()
            return
        }

        UiUtils.hideKeyboard(requireActivity(), btValidate)
        // The button stays disabled until a failed submit turns it back on. Disabling it here
        // blocks a second submit while the first one is still running.
        btValidate.isEnabled = false

        submitContactInfos()
    }

    @SuppressLint("CheckResult")
    private fun submitContactInfos() {
        // Empty fields are sent as empty strings, not as absent values.
        val portfolioContactEmail = PortfolioContactEmail(mailTxt.text.toString())
        val portfolioContactMobile = PortfolioContactMobile(mobileTxt.text.toString())
        val portfolioContactLandline = PortfolioContactLandline(landlineTxt.text.toString())
        val portfolioContactInfos = PortfolioContactInfos(portfolioContactEmail, portfolioContactMobile, portfolioContactLandline)

        contractsViewModel.putContract(portfolioContactInfos)

        // Observed with viewLifecycleOwner, so the callback stops once the fragment's view is
        // destroyed.
        contractsViewModel.addContractResult.observe(viewLifecycleOwner, Observer(::handleSubmitState))
    }

    private fun handleSubmitState(state: LoadResult<*>) {
        when (state) {

            is LoadResult.Loading -> {
                AppLogger.verbose(TAG, "getDashboard loading")
            }

            is LoadResult.Success -> {
                // onContractAdded requires non-null data, because it asserts it with !!.
                onContractAdded(state.data as PortfolioAddContractResponse?)
            }

            is LoadResult.Failure -> {
                onSubmitError(state.exception)
            }
        }
    }

    private fun onSubmitError(throwable: Throwable) {
        // Re-enabled first, so a retry is possible whichever kind of error follows.
        btValidate.isEnabled = true
        var title: String? = null
        var content: String? = null
        var errorDetails: List<ErrorDetail>? = null

        // Only an ErableException supplies a title, content and field details. Any other throwable
        // reaches showErrors with all three null, so the dialog appears without field errors.
        if (throwable is ErableException) {

            // Requires the exception to carry an error and the extraction to return a pair.
            val extractMessageFromError = throwable.error!!.extractMessageFromError()
            title = extractMessageFromError!!.first
            content = extractMessageFromError.second
            errorDetails = throwable.error!!.errorDetails
        }

        // The session's serviceUnavailable flag decides whether the error is shown full screen.
        showErrors(title, content, SessionManager.portfolioAddManager.serviceUnavailable, errorDetails)
    }

    @SuppressLint("CheckResult")
    fun onContractAdded(portfolioAddContractResponse: PortfolioAddContractResponse?) {

        AppLogger.warning(TAG, "show confirmation")
        this.portfolioAddContractResponse  = portfolioAddContractResponse!!

        // The confirmation waits for this dashboard load, and its result decides which branch of
        // showContractConfirmation runs.
        contactInfosViewModel.loadDashboard()
        contactInfosViewModel.dashboard.observe(viewLifecycleOwner, Observer(::handleDashboardState))

    }

    private fun handleDashboardState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Loading -> {
                AppLogger.verbose(TAG, "getDashboard loading")
            }

            is LoadResult.Success -> {
                showContractConfirmation(state.data as Dashboard?)
            }

            is LoadResult.Failure -> {
                onContractSelectorError(state.exception)
            }
        }
    }

    fun showContractConfirmation(dashboard: Dashboard?) {
        AppLogger.warning(TAG, "onContractSelectorSuccess")

        val contractManager = SessionManager.contractsManager

        // When the new contract ID is known to the contracts manager, the ID goes back to the host
        // and the server's message is shown. Otherwise the generic KO strings are shown.
        val contractItem = contractManager.findContractItem(portfolioAddContractResponse.contractId)
        if (contractItem != null){
            // The cast requires the host activity to be a ContractAddActivity.
            val contractAddActivity = activity as ContractAddActivity
            contractAddActivity.returnContractId(portfolioAddContractResponse.contractId)

            // The server's response must include both message and subMessage when the contract is
            // found.
            val message = portfolioAddContractResponse.message!!
            val subMessage = portfolioAddContractResponse.subMessage!!

            val param = FeedbackFragment2.newAnalyticsInstance("ajouter_contrat_confirmation", "contrat_ajout", message, subMessage)

            UiUtils.setFragment(requireActivity(), param, "ConfirmationFragment")
        }
        else {
            val message = getString(StringIds.contract_ko_message)
            val subMessage = getString(StringIds.contract_ko_submessage)

            val param = FeedbackFragment2.newAnalyticsInstance("ajouter_contrat_confirmation", "contrat_ajout", message, subMessage)

            UiUtils.setFragment(requireActivity(), param, "ConfirmationFragment")
        }
    }

    private fun onContractSelectorError(throwable: Throwable) {

        // A failed dashboard load still ends on the confirmation screen, but without returning the
        // contract ID and using the plain newInstance rather than the analytics variant.
        AppLogger.warning(TAG, "onContractSelectorError")

        // Show the confirmation screen anyway (without auto-selecting the contract)
        val message = getString(StringIds.contract_ko_message)
        val subMessage = getString(StringIds.contract_ko_submessage)

        val param = FeedbackFragment2.newInstance(message, subMessage)

        UiUtils.setFragment(requireActivity(), param, "ConfirmationFragment")

    }
    fun showErrors(title: String?, content: String?, fullScreen: Boolean, errorDetails: List<ErrorDetail>?) {
        // Errors from an earlier attempt are cleared first, so fields the user has fixed no longer
        // show stale messages.
        mailTxt.error = null
        mailConfirmTxt.error = null
        mobileTxt.error = null
        landlineTxt.error = null
        // Each ErrorDetail is destructured into its code and message. Codes not listed below are
        // ignored, and an email error marks both email fields.
        errorDetails?.forEach { (cod, message) ->
            when (cod) {
                "contactInfos.email.address" -> {
                    mailTxt.error = message
                    mailConfirmTxt.error = message
                }
                "contactInfos.mobile.number" -> {
                    mobileTxt.error = message
                }
                "contactInfos.landline.number" -> {
                    landlineTxt.error = message
                }
            }
        }
        // The dialog is shown on every call, even when no field error matched.
        ContractDialogs.showError(this, activity, title, content, fullScreen)
    }
}
