/*
 * Shows one contract, either as a full contract view or as a bare formatted reference, and asks
 * whether the user is its holder through a pair of yes/no radio buttons. Arguments from one of the
 * two companion factories feed setupViews, which binds the view and wires the buttons. The
 * continue button passes the choice to ContractsVM and observes addContractResult, whose states
 * lead either to ContactInfosFragment or to an error dialog.
 */
package com.orange.care.portfolio.ui.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.DimenRes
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

class HolderUserFragment : BaseFragment() {

    /**
     * Scoped to this fragment; it carries the add-contract request and its result stream.
     */
    val viewModel: ContractsVM by viewModels()

    /**
     * Filled from arguments in setupViews; the reference is only displayed when no contract item
     * is present.
     */
    var contractRef: String? = null
    var contractItem: ContractItem? = null
    /**
     * Assigned in setupViews; submitContract reads yesBt, so it must not run before setup.
     */
    lateinit var noBt: AppCompatRadioButton
    lateinit var yesBt: AppCompatRadioButton

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(StringIds.add_contract_title)
        setContentLayout(LayoutIds.fragment_holder_user)

        // Runs after setContentLayout, because setupViews looks up its views through requireView
        // and contentView.
        setupViews()
        setLoading(true)
    }

    override fun onResume() {
        super.onResume()
        // cid is null when the fragment was built from a reference only.
        AnalyticsManager.sendViewItem(
            null,
            itemName = "ajouter_contrat_choix_utilisateur",
            itemCategory = "contrat_ajout",
            cid = contractItem?.cid
        )
    }

    fun setupViews() {
        if (arguments != null) {
            contractItem = requireArguments().getSerializable(ARG_CONTRACT_ITEM) as ContractItem?
            contractRef = requireArguments().getString(KEY_CONTRACT)
        }
        // Without an item, the reference must be non-null because it is formatted as the label;
        // the padding shift and the hidden details and icon leave only the number showing.
        if (contractItem != null) {
            ContractDialogs.bindContractView(context, requireView(), contractItem!!)
        } else {
            with(requireView().findViewById<TextView>(ViewIds.contract_label)) {
                setPadding(
                    resources.getDimensionPixelSize(DimenRes.contract_padding_start),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
                text = UiUtils.formatPhoneNumber(contractRef!!)
            }

            requireView().findViewById<View>(ViewIds.contract_details).setVisibility(View.GONE)
            requireView().findViewById<View>(ViewIds.contract_icon).setVisibility(View.GONE)
        }


        noBt = requireView().findViewById(ViewIds.radio_no)
        yesBt = requireView().findViewById(ViewIds.radio_yes)

        contentView.findViewById<Button>(ViewIds.bt_cancel).setOnClickListener(
            DebouncedClickListener {
                ContractDialogs.showCloseConfirmation(requireActivity())
            }
        )

        val continueBt = contentView.findViewById<Button>(ViewIds.bt_continue)
        // Stays disabled until either radio button fires its listener.
        continueBt.isEnabled = false

        // The two choices stay mutually exclusive; any choice enables the continue button
        noBt.setOnCheckedChangeListener { _, isChecked ->
            continueBt.isEnabled = true
            // Setting the other button fires its listener only on an actual change; for example,
            // checking yes while no was checked fires the no listener with false, which re-applies
            // the same states, so the callbacks stop there.
            noBt.isChecked = isChecked
            yesBt.isChecked = !isChecked
        }

        yesBt.setOnCheckedChangeListener { _, isChecked ->
            continueBt.isEnabled = true
            noBt.isChecked = !isChecked
            yesBt.isChecked = isChecked
        }

        continueBt.setOnClickListener(DebouncedClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = "bandeau",
                itemId = "continuer",
                itemName = "ajouter_contrat_choix_utilisateur",
                itemCategory = "contrat_ajout",
                cid = contractItem?.cid
            )
            setLoading(false)
            submitContract()
        })
    }

    @SuppressLint("CheckResult")
    fun submitContract() {
        // Sends true only when yes is checked, so the no choice counts as false.
        viewModel.putIsUserHolder(yesBt.isChecked)
        // Observation starts after the request is put, and each emitted state goes through
        // handleAddState.
        viewModel.addContractResult.observe(viewLifecycleOwner) {
            handleAddState(it)
        }
    }

    private fun handleAddState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Success<*> -> {
                // The success data is cast without a check, so a result of any other type throws
                // here.
                navigateToContactInfos(state.data as PortfolioAddContractResponse)
            }
            is LoadResult.Failure -> {
                showError(state.exception)
            }
            is LoadResult.Loading -> {
                // Loading only logs and leaves the screen unchanged.
                AppLogger.verbose("HolderUserFragment", "add contract processing")
            }
        }
    }

    fun showError(ex: Throwable?) {
        var message: String? = null
        var subMessage: String? = null
        var errorDetails: List<ErrorDetail>? = null
        // Only ErableException yields a message and sub-message, and its error and extracted pair
        // must be non-null; any other throwable leaves both null.
        if (ex is ErableException) {
            val messagePair = ex.error!!.extractMessageFromError()!!
            message = messagePair.first
            subMessage = messagePair.second
            errorDetails = ex.error!!.errorDetails
        }
        // The service-unavailable flag of the shared add manager decides whether the dialog is
        // full screen.
        showErrorDialog(message, subMessage, SessionManager.portfolioAddManager.serviceUnavailable, errorDetails)
    }

    fun navigateToContactInfos(data: PortfolioAddContractResponse) {
        // Replaces the current screen with the contact info step under a fixed tag.
        UiUtils.setFragment(requireActivity(), ContactInfosFragment(), "ContactInfosFragment")
    }

    fun showErrorDialog(message: String?, subMessage: String?, fullScreen: Boolean, errorDetails: List<ErrorDetail>?) {
        ContractDialogs.showError(this, activity, message, subMessage, fullScreen)
    }

    companion object {
        /**
         * Keys read back in setupViews; each factory fills only one of them, so the other one
         * reads as null.
         */
        private const val ARG_CONTRACT_ITEM = "contract_item"
        private const val KEY_CONTRACT = "contract_ref"

        @JvmStatic
        fun newInstanceByRef(contractRef: String?): HolderUserFragment {
            val data = Bundle()
            data.putString(KEY_CONTRACT, contractRef)

            val fragment = HolderUserFragment()
            fragment.arguments = data
            return fragment
        }

        @JvmStatic
        fun newInstance(contractItem: ContractItem?): HolderUserFragment {
            val data = Bundle()
            data.putSerializable(ARG_CONTRACT_ITEM, contractItem)

            val fragment = HolderUserFragment()
            fragment.arguments = data
            return fragment
        }
    }
}
