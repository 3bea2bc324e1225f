/*
 * Shows one contract with its rights text and lets the user remove it from the portfolio.
 * setupViews finds the contract, fills the views and picks a rights message from the contract
 * state. For any state except LOGGED it also requests discount rights and wires the delete button.
 * The view model's delete and discount results are observed and routed through the companion
 * dispatchers to the handlers. A successful delete flags the host activity, forces the session
 * data to reload and swaps in a feedback screen; a failed one swaps in an error screen.
 */
package com.orange.care.portfolio.ui.delete

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.feedback.FeedbackFragment2
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1MessageView

class PortfolioDeleteFragment : BaseFragment() {

    /**
     * Assigned in setupViews; the many `!!` uses after that assume it resolved to a non-null
     * contract.
     */
    private var contractItem: ContractItem? = null
    private lateinit var ob1MessageView: Ob1MessageView
    /**
     * Set by handleDeleteSuccess just before showConfirmation reads it; while it is null, no
     * confirmation screen is shown.
     */
    private var deleteResponse: PortfolioDeleteResponse? = null

    val viewModel: ContractsVM by viewModels()

    /**
     * Called only from handleDeleteSuccess. It sets activity result 99 even when deleteResponse is
     * null, then replaces the current fragment with a FeedbackFragment2 built from the response's
     * message and sub-message.
     */
    private fun showConfirmation(pDashboard: Dashboard?) {
        AppLogger.warning("PortfolioDeleteFragment", "onContractSelectorSuccess")
        requireActivity().setResult(99)
        deleteResponse?.let {
            val fragment = FeedbackFragment2.newInstance(it.message, it.subMessage)
            UiUtils.setFragment(requireActivity(), fragment, "ConfirmationFragment")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // BaseFragment.
    ///////////////////////////////////////////////////////////////////////////

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set ActionBar title.
        requireActivity().setTitle(getString(StringIds.portfolioDeleteTitle))
        // Paired with setLoading(true), which is called later once discount rights arrive, when
        // their request fails, or in the unavailable branch of setupViews.
        setLoading(false)
        // setupViews uses requireView, so it must run only after the fragment's view exists.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(
            itemName = "dashboard_retirer_ce_contrat",
            cid = contractItem?.cid,
        )
    }

    companion object {

        /**
         * Success updates the message view from the discount rights and Failure ends loading; any
         * other state is ignored.
         */
        fun onDiscountRightsState(fragment:PortfolioDeleteFragment,pLoadResult:LoadResult<ArrayList<DiscountRightsResponse>>){

            when (pLoadResult) {
                is LoadResult.Success -> {
                    fragment.showDiscountRights(pLoadResult.data)
                }
                is LoadResult.Failure -> {
                    fragment.handleDiscountError()
                }
                else -> {}
            }

        }


        /**
         * Success hands the response to handleDeleteSuccess and Failure passes its exception to
         * handleDeleteError; any other state is ignored.
         */
        fun onDeleteState(fragment:PortfolioDeleteFragment,pLoadResult:LoadResult<PortfolioDeleteResponse>){

            when (pLoadResult) {
                is LoadResult.Success -> {
                    fragment.handleDeleteSuccess(pLoadResult.data)
                }
                is LoadResult.Failure -> {
                    fragment.handleDeleteError(pLoadResult.exception)
                }
                else -> {}
            }

        }


        /**
         * The button text is sent as the analytics item id. When the device is offline, the click
         * only sends analytics: no request goes out and nothing is shown.
         */
        fun onDeleteClicked(pBtnDelete:Button,fragment:PortfolioDeleteFragment,pView:View){
            val btnString=pBtnDelete.text.toString()

            val typeName=fragment.contractItem!!.telcoType?.typeName
            AnalyticsManager.sendSelectContent(
                contentType = "care_retirer_ce_contrat",
                itemId = btnString,
                itemName = "retirer ce contrat",
                itemCategory = typeName,
                cid = fragment.contractItem?.cid)
            if (CommonUtils.isOnline()) {
                // Delete contract.
                fragment.setLoading(false)
                // If cid is null no delete request is sent, but the result observer below is still
                // registered.
                fragment.contractItem!!.cid?.let { fragment.viewModel.deleteContract(it) }

                fragment.viewModel.portfolioDeleteResult.observe(fragment.viewLifecycleOwner) {
                    onDeleteState(fragment,it)
                }
            }
        }
    }

    private fun setupViews() {
        // Load up arguments.
        contractItem = requireArguments().getSerializable("contract_item") as ContractItem?
        if (contractItem == null) {
            val contractsManager = SessionManager.contractsManager
            contractItem = contractsManager.getContractItem(requireArguments().getString("contract_id"))
        }

        // Display contract information.
        setContentLayout(LayoutIds.portfolioDeleteFragment)
        val tvOfferName = requireView().findViewById<TextView>(ViewIds.deleteFragmentOfferName)
        // Throws if neither argument resolved a contract.
        tvOfferName.text = contractItem!!.offerName
        val tvMemberName = requireView().findViewById<TextView>(ViewIds.deleteFragmentMemberName)
        tvMemberName.visibility = View.GONE
        val tvPhoneNumber = requireView().findViewById<TextView>(ViewIds.deleteFragmentPhoneNumber)
        // The member's first name is shown only when the family cache exists and holds a member
        // for this cid; otherwise the name view stays hidden.
        val family = SessionManager.familyManager.familyCache
        if (family != null) {
            val familyMember = family.getMemberForCid(contractItem!!.cid)
            if (familyMember != null) {
                tvMemberName.visibility = View.VISIBLE
                tvMemberName.text = familyMember.firstName
            }
        }

        ob1MessageView = requireView().findViewById(ViewIds.deleteFragmentOmvView)

        // Y a t-il une ligne?
        val tvContractTelco = requireView().findViewById<TextView>(ViewIds.deleteFragmentContractTelco)
        // telco must be non-null here, even though the state check below reads it with safe calls.
        val contractTelco = contractItem!!.telco!!
        tvContractTelco.text = contractTelco.getLabelTypeSubType(requireContext())
        tvContractTelco.setTextAppearance(context, UiUtils.getResourceIdFromAttr(requireContext(), AttrIds.headlineTextAppearance))


        ob1MessageView.setTitle(StringIds.portfolioDeleteMessageTitle)
        val tvRights = requireView().findViewById<TextView>(ViewIds.deleteFragmentRights)
        val btnDelete = requireView().findViewById<Button>(ViewIds.deleteFragmentDeleteButton)

        // Rights text depends on the contract state; none for a logged contract.
        val res = when (contractItem!!.telco?.state ?: PortfolioItemState.NORMAL) {
            PortfolioItemState.LOGGED -> null
            PortfolioItemState.HELD -> if (contractItem!!.telco?.type == PortfolioItemType.OPEN) {
                if (contractItem!!.brand == PortfolioItemBrand.ORANGE) {
                    StringIds.portfolioDeleteRightsOpenOrange
                } else {
                    StringIds.portfolioDeleteRights
                }
            } else {
                StringIds.portfolioDeleteRights
            }
            PortfolioItemState.DELEGATED -> StringIds.portfolioDeleteRightsDelegated
            else -> StringIds.portfolioDeleteRights
        }
        // With a rights text present, the discount check starts and the delete button is enabled;
        // the text is shown at once, and the title may later be replaced by a discount label.
        res?.let {
            ob1MessageView.visibility = View.VISIBLE
            contractItem!!.cid?.let {
                viewModel.checkDiscount(it)
            }

            // The observer is tied to the view lifecycle, so results arriving after the view is
            // destroyed are not delivered to this fragment.
            viewModel.discountRights.observe(viewLifecycleOwner) {
                onDiscountRightsState(this,it)
            }

            tvRights.setText(it)

            // The click is debounced so that quick repeated taps are not all handled.
            btnDelete.setOnClickListener(DebouncedClickListener { pView ->
                onDeleteClicked(btnDelete, this@PortfolioDeleteFragment,pView)

            })
        }
            ?: run {
                // Cacher l'IHM
                setLoading(true)
                // For a logged contract the rights text, delete button and phone number are hidden
                // and the title says deletion is unavailable; no discount check runs and no delete
                // can be triggered.
                ob1MessageView.visibility = View.VISIBLE
                tvRights.visibility = View.GONE
                btnDelete.visibility = View.GONE
                tvPhoneNumber.visibility = View.GONE
                ob1MessageView.setTitle(StringIds.portfolioDeleteUnavailable)
            }
    }

    /**
     * Only an ErableException supplies a user-facing header and sub-message; any other throwable,
     * or null, leaves both null so that showDeleteError falls back to the generic texts.
     */
    private fun handleDeleteError(throwable: Throwable?) {
        var header: String? = null
        var message: String? = null
        if (throwable is ErableException) {
            header = throwable.userMessage
            message = throwable.userSubMessage
        }
        showDeleteError(header, message)
    }

    private fun handleDiscountError() {

        // On failure the state-based rights text stays in place and loading just ends.
        setLoading(true)
        AppLogger.warning("PortfolioDeleteFragment", "onCheckDiscountError")
        // en cas d'erreur, on affiche le libelle classique de resilliation

    }

    private fun showDiscountRights(rights: ArrayList<DiscountRightsResponse>) {
        // An empty list or a null label keeps the default title and status.
        rights.firstOrNull()?.label?.let {
            // The first entry's label replaces the title and the message turns to WARNING status.
            ob1MessageView.setTitle(it)
            ob1MessageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
        }
        setLoading(true)
    }

    /**
     * Affiche un message d'erreur à l'utilisateur.
     */
    private fun showDeleteError(header: String?, message: String?) {
        AppLogger.warning("PortfolioDeleteFragment", "onDeleteError")

        AnalyticsManager.sendViewItem(
            contentType = null,
            itemName = "retrait_contrat_KO",
            itemCategory = "contrat_retrait",
            cid = contractItem?.cid,
        )

        // The default title and message are used only when header is null; a non-null header with
        // a null message is passed on as it is.
        val fragment = if (header == null) GenericErrorFragment.newInstance(
            getString(StringIds.portfolioDeleteErrorTitle), getString(
                StringIds.portfolioDeleteErrorMessage
            )
        ) else GenericErrorFragment.newInstance(header, message)
        UiUtils.setFragment(requireActivity(), fragment, "ErrorFragment")
    }

    private fun handleDeleteSuccess(pPortfolioDeleteResponse: PortfolioDeleteResponse?) {
        AppLogger.warning("PortfolioDeleteFragment", "onDeleteSuccess")
        AnalyticsManager.sendViewItem(
            contentType = null,
            itemName = "retrait_contrat_confirmation",
            itemCategory = "contrat_retrait",
            cid = contractItem?.cid,
        )
        // The cast requires the host activity to be a PortfolioDeleteActivity, otherwise `!!`
        // throws.
        deleteResponse = pPortfolioDeleteResponse
        (activity as PortfolioDeleteActivity?)!!.setDeletedContract(true)
        val sessionManager = SessionManager
        // Every dashboard is marked for reload and the contracts manager is forced to reload
        // before contracts are requested, so the data is fresh when the confirmation appears.
        sessionManager.mustReloadAllDashboards()
        val contractItemsManager = sessionManager.contractsManager
        contractItemsManager.forceReload()
        contractItemsManager.requestContracts()
        showConfirmation(null)
    }

}
