/*
 * Lets the user choose whether an added contract is confirmed by SMS or by client number, then
 * submits that choice and opens the next screen. setupViews reads the ContractItem from the
 * arguments, shows its formatted public number, sets up the two radio buttons so only one stays
 * checked, and attaches click handlers. Continue sends analytics and calls submitContract, which
 * starts the request on ContractsVM and observes addContractResult. On success, onAddContractState
 * opens either the OTP screen or the credentials screen depending on the response; on failure, it
 * shows an error dialog.
 */
package com.orange.care.portfolio.ui.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.ui.views.ContractDialogs

import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.ui.viewmodel.ContractsVM

class OTPChoiceFragment : BaseFragment() {

    val viewModel: ContractsVM by viewModels()

    /**
     * Stays null until setupViews reads "contract_item" from the arguments. Later code uses !! on
     * it, its cid, telco and public number, so the fragment must be created with all of these
     * present.
     */
    private var contractItem: ContractItem? = null
    private lateinit var smsButton: AppCompatRadioButton
    private lateinit var clientNumberButton: AppCompatRadioButton


    /**
     * setupViews runs after setContentLayout because it looks up the footer buttons in
     * contentView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.add_contract_title)
        setContentLayout(LayoutIds.otp_choice_header)
        setupViews()
        showLoading(true)
    }

    /**
     * Sends a screen view on every resume, so returning to this screen logs it again; cid is null
     * if no contract was read.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(
            null, "ajouter_contrat_push_choix_parcours", "contrat_ajout",
            cid = contractItem?.cid
        )
    }

    @SuppressLint("CheckResult")
    private fun submitContract() {
        // The boolean is the SMS button's state: true means SMS was chosen, false means client
        // number.
        viewModel.addContractOtpChoice(contractItem!!.cid!!, smsButton.isChecked)
        // The observer is tied to viewLifecycleOwner, so results stop being delivered once the
        // view is destroyed.
        viewModel.addContractResult.observe(viewLifecycleOwner, ::onAddContractState)
    }

    private fun setupViews() {
        arguments?.let {
            contractItem = it.getSerializable("contract_item") as ContractItem?
        }

        ContractDialogs.bindContractView(context, requireView(), contractItem!!)

        requireView().findViewById<TextView>(ViewIds.otp_choice_description).text = getString(
            StringIds.otp_choice_sms_description,
            UiUtils.formatPhoneNumber(contractItem!!.telco!!.publicNumber!!)
        )

        smsButton = requireView().findViewById(ViewIds.radio_sms)
        clientNumberButton = requireView().findViewById(ViewIds.radio_client_number)

        // SMS is the preselected option when the screen opens.
        smsButton.isChecked = true
        clientNumberButton.isChecked = false

        smsButton.setOnCheckedChangeListener(::onSmsToggled)
        clientNumberButton.setOnCheckedChangeListener(::onClientNumberToggled)

        requireView().findViewById<View>(ViewIds.sms_choice_container).setOnClickListener(DebouncedClickListener(::onSmsRadioClick))
        requireView().findViewById<View>(ViewIds.client_number_choice_container).setOnClickListener(DebouncedClickListener(::onClientNumberRadioClick))
        
        contentView.findViewById<Button>(ViewIds.secondary_button).setOnClickListener(DebouncedClickListener(::onHelpClick))
        contentView.findViewById<Button>(ViewIds.continue_button).setOnClickListener(DebouncedClickListener(::onContinueClick))

    }

    // The two radio buttons are kept mutually exclusive.
    private fun onSmsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // The two listeners call each other, but this stops because CompoundButton only notifies
        // when the state actually changes. For example, checking client number calls
        // onClientNumberToggled(true), which unchecks SMS. That calls onSmsToggled(false), which
        // writes values the buttons already have, so nothing else fires.
        smsButton.isChecked = isChecked
        clientNumberButton.isChecked = !isChecked
    }

    private fun onClientNumberToggled(buttonView: CompoundButton, isChecked: Boolean) {
        smsButton.isChecked = !isChecked
        clientNumberButton.isChecked = isChecked
    }

    /**
     * The whole row can be tapped. Checking its button triggers the toggle listener, which
     * unchecks the other button.
     */
    private fun onSmsRadioClick(v: View) {
        smsButton.isChecked = true
    }

    private fun onClientNumberRadioClick(v: View) {
        clientNumberButton.isChecked = true
    }

    /**
     * The secondary button shows the close confirmation dialog.
     */
    private fun onHelpClick(v: View) {
        ContractDialogs.showCloseConfirmation(requireActivity())

    }

    private fun onContinueClick(v: View) {
        AnalyticsManager.sendSelectContent(
            "bandeau", "continuer", "ajouter_contrat_push_choix_parcours", "contrat_ajout",
            cid = contractItem?.cid
        )
        showLoading(false)
        submitContract()
    }

    /**
     * The when covers all three LoadResult cases. Loading only logs a message and does not change
     * the screen.
     */
    private fun onAddContractState(result: LoadResult<PortfolioAddContractResponse>) = when(result) {
        is LoadResult.Failure -> showError(result.exception)
        is LoadResult.Success -> showConfirmation(result.data)
        is LoadResult.Loading -> AppLogger.verbose(TAG, "add contract processing")
    }

    private fun showConfirmation(response: PortfolioAddContractResponse) {
        AppLogger.warning(TAG, "show confirmation")

        // Any other nextStep value, including null, leads to the credentials screen. Both screens
        // receive the same contractItem.
        if(response.nextStep == "otp"){
            UiUtils.setFragment(requireActivity(), OTPFragment.newInstance(contractItem), "OtpFragment")
        }else{
            UiUtils.setFragment(requireActivity(), ContractCredentialsFragment.newInstance(contractItem), "ContractCredentialsFragment")
        }
    }

    /**
     * Only an ErableException fills in the title, message and details, taken from its error's
     * extracted pair. Any other throwable passes nulls to the dialog. The serviceUnavailable flag
     * from portfolioAddManager decides whether the dialog is full screen.
     */
    private fun showError(throwable: Throwable) {
        var title: String? = null
        var message: String? = null
        var errorDetails: List<ErrorDetail>? = null
        when(throwable) {
            is ErableException -> {
                throwable.error!!.extractMessageFromError()!!.let {
                    title = it.first
                    message = it.second
                }
                errorDetails = throwable.error!!.errorDetails
            }
        }
        showErrorDialog(title, message, SessionManager.portfolioAddManager.serviceUnavailable, errorDetails)
    }

    /**
     * Passes the title, message and full-screen flag, along with this fragment and its activity,
     * to ContractDialogs.showError.
     */
    fun showErrorDialog(title: String?, message: String?, fullScreen: Boolean, errorDetails: List<ErrorDetail>?) {
        ContractDialogs.showError(this, activity, title, message, fullScreen)
    }

    companion object {
        const val TAG = "OTPChoiceFragment"
    }
}
