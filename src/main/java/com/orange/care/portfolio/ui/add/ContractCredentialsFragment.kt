/*
 * Screen for adding a contract by entering a client credential, either for a contract item passed
 * in the arguments or for a contract reference the user types in. The factory stores the item, and
 * bindContractView uses it to choose which fields are shown. onCancelled sends the request through
 * ContractsVM and observes addContractResult. A success goes to showConfirmation, which opens the
 * next screen named by nextStep, and a failure goes to showAddError. addResponse keeps the last
 * success so that navigateToResult can later pick the confirmation message.
 */
package com.orange.care.portfolio.ui.add

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import app.portfolio.ContractAddActivity
import app.common3.AppLogger
import app.common3.UiUtils
import app.feedback.FeedbackFragment2
import app.ui.views.ContractDialogs
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.common.ClientNumberGenericFragment
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1FormEditText

class ContractCredentialsFragment : ClientNumberGenericFragment() {

    private val viewModel: ContractsVM by viewModels()

    /**
     * Null means reference mode, where the user types the contract reference; non-null means the
     * contract is already known and only the credential is asked for.
     */
    private var contractItem: ContractItem? = null
    /**
     * Stays null until a non-null success reaches showConfirmation; navigateToResult and
     * onContractSelectorSuccess do nothing while it is null.
     */
    private var addResponse: PortfolioAddContractResponse? = null

    /**
     * Fixed values that the parent fragment reads through these overrides.
     */
    override val requestType: String get() {
        return "ajouter_contrat_numero_client"
    }

    override val clientNumber: String get() {
        return "numero_client"
    }

    override val contractId: String get() {
        return "contrat_ajout"
    }

    override val accountId: String get() {
        return "retrouver votre num\u00e9ro client"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.addContractTitle)

        // The layout must be set before bindContractView, which finds every view through
        // requireView. The title set just above may be replaced there in reference mode.
        setContentLayout(LayoutIds.fragmentContractCredentials)
        bindContractView()

        showContent(true)
    }

    override fun onResume() {
        super.onResume()
        // The cid is null in reference mode.
        AnalyticsManager.sendViewItem(null, "ajouter_contrat_numero_client", "contrat_ajout", cid = contractItem?.cid)
    }

    override fun onCancelled() {
        // Picks the request from the mode. If the item's telcoType is anything other than
        // MOBILE_PREPAID, MOBILE_POSTPAID or OPEN, the contract is added by its cid and the
        // credential. For those three types, the credential alone is put, so a MOBILE_PREPAID item
        // calls putContractWithCredential. With no item, the typed reference and the credential
        // are sent.
        if (contractItem != null && contractItem!!.telcoType != PortfolioItemType.MOBILE_PREPAID &&
            contractItem!!.telcoType != PortfolioItemType.MOBILE_POSTPAID &&
            contractItem!!.telcoType != PortfolioItemType.OPEN) {
            viewModel.addContractWithIdAndCredential(contractItem!!.cid!!, clientNumberInput!!.text!!)
        } else {
            if (contractItem != null) {
                viewModel.putContractWithCredential(clientNumberInput!!.text!!)
            } else {
                viewModel.addContractWithRef(contractIdInput!!.text!!, clientNumberInput!!.text!!)
            }
        }

        // Loading is only logged. Success and Failure hand over to the confirmation and error
        // paths.
        viewModel.addContractResult.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Loading -> AppLogger.debug("ContractCredentialsFragment", "add contract processing")
                is LoadResult.Success -> showConfirmation(it.data)
                is LoadResult.Failure -> showAddError(it.exception)
            }
        }
    }

    /**
     * Example: in item mode the reference container is GONE, so a client number of "123" enables
     * the button even while the reference field is empty.
     */
    override fun onInputChanged() {
        // the reference field only counts while its container is shown
        clearButton!!.isEnabled = (!TextUtils.isEmpty(clientNumberInput!!.text) && (requireView().findViewById<View>(ViewIds.contractRefContainer).visibility != View.VISIBLE || !TextUtils.isEmpty(contractIdInput!!.text)))
    }

    /**
     * Only sends an analytics event; no field is emptied here.
     */
    override fun clearFields() {
        AnalyticsManager.sendSelectContent("bandeau", "continuer", "ajouter_contrat_numero_client", "contrat_ajout", cid = contractItem?.cid)
    }

    fun bindContractView() {
        arguments?.let {
            // A missing key yields null, which selects reference mode.
            this.contractItem = requireArguments().getSerializable(KEY_CONTRACT_ITEM) as ContractItem?
        }
        // Item mode shows the contract summary and the credential info and hides the reference
        // input. Reference mode does the reverse and switches to the by-reference title.
        if (contractItem != null) {
            ContractDialogs.bindContractView(context, requireView(), contractItem!!)
            requireView().findViewById<View>(ViewIds.contractInfoTitle).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.contractInfo).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.contractRefContainer).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.contractRefInfo).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.contractCredentialsInfo).visibility = View.VISIBLE
        } else {
            requireActivity().setTitle(StringIds.addContractByRefTitle)
            requireView().findViewById<View>(ViewIds.contractInfoTitle).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.contractInfo).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.contractRefContainer).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.contractRefInfo).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.contractCredentialsInfo).visibility = View.GONE
        }

        // The helper is set only in item mode: SOSH contracts get none, and all other brands get
        // the credential helper text.
        if(contractItem != null) {
            if(contractItem!!.brand == PortfolioItemBrand.SOSH) {
                (requireView().findViewById<View>(ViewIds.contractCredentialInput) as Ob1FormEditText).setHelper(null)
            } else {
                (requireView().findViewById<View>(ViewIds.contractCredentialInput) as Ob1FormEditText).setHelper(getString(StringIds.credentialHelper))
            }
        }

        manageFaq()
        manageEditTextCancelValidation(false)
    }

    /**
     * A null result is still stored, so addResponse is cleared and no navigation happens.
     */
    fun showConfirmation(result: PortfolioAddContractResponse?) {
        AppLogger.error("ContractCredentialsFragment", "show confirmation")
        this.addResponse = result
        if (result != null) {
            // The reload flags are raised before any navigation, so the next screens refetch the
            // dashboards and contracts that include the new one.
            SessionManager.mustReloadAllDashboards()
            SessionManager.contractsManager.shouldReload = true

            // Any nextStep other than these four values leaves the user on this screen.
            if (addResponse!!.nextStep == "contactInfos") {
                val fragment = ContactInfosFragment()
                UiUtils.setFragment(requireActivity(), fragment, "ContactInfosFragment")
            } else if (addResponse!!.nextStep == "otp") {
                // Without an item, OTP is started from the reference and line number returned by
                // the server.
                val fragment = if (contractItem != null) OTPFragment.newInstance(contractItem!!)
                else OTPFragment.newInstanceFromRef(addResponse!!.contractRef, addResponse!!.lineNumber)
                UiUtils.setFragment(requireActivity(), fragment, "OtpFragment")
            } else if (addResponse!!.nextStep == "ok") {
                // "ok" ends the flow at once through onContractSelectorSuccess and then
                // navigateToResult.
                onContractSelectorSuccess(null)
            } else if(addResponse!!.nextStep == "tituUtil") {
                UiUtils.setFragment(requireActivity(), HolderUserFragment.newInstance(contractItem), "HolderUserFragment")
            }
        }
    }

    fun navigateToResult() {
        if(addResponse != null) {
            // If the contract is found in the contracts manager, its id is returned to the host
            // activity and the server's message and subMessage are shown. Otherwise local strings
            // are shown instead.
            if (SessionManager.contractsManager.findContractItem(addResponse!!.contractId) != null) {
                (activity as ContractAddActivity?)!!.returnContractId(addResponse!!.contractId)
                val fragment = FeedbackFragment2.newAnalyticsInstance("ajouter_contrat_confirmation", "contrat_ajout", addResponse!!.message!!, addResponse!!.subMessage!!)
                UiUtils.setFragment(requireActivity(), fragment, "ConfirmationFragment")
            } else {
                val fragment = FeedbackFragment2.newAnalyticsInstance("ajouter_contrat_confirmation", "contrat_ajout", getString(StringIds.addOkContractKoMessage), getString(StringIds.addOkContractKoSubmessage))
                UiUtils.setFragment(requireActivity(), fragment, "ConfirmationFragment")
            }
        }
    }

    fun showAddError(throwable: Throwable?) {
        var title: String? = null
        var content: String? = null
        var errorDetails: List<ErrorDetail>? = null

        // For any other throwable, or an ErableException with no error, title, content and details
        // stay null and the dialog gets nulls.
        if (throwable is ErableException) {
            if (throwable.error != null) {
                val titleAndContent = throwable.error!!.extractMessageFromError()!!
                title = titleAndContent.first
                content = titleAndContent.second
                errorDetails = throwable.error!!.errorDetails
            }
        }

        // Whether the dialog is full screen comes from the portfolio add manager's
        // serviceUnavailable flag.
        showErrorDialog(title, content, SessionManager.portfolioAddManager.serviceUnavailable, errorDetails)
    }


    fun showErrorDialog(title: String?, content: String?, fullScreen: Boolean, errorDetails: List<ErrorDetail>?) {
        if(errorDetails != null) {
            // Each ErrorDetail is destructured into a field key and its message. This loop-local
            // title shadows the parameter, so the dialog below still receives the parameter.
            for ((key, title) in errorDetails) {
                // Only the keys "contractRef" and "contractCredential" are marked on their inputs;
                // other keys are ignored.
                when(key) {
                    "contractRef" -> contractIdInput!!.setErrorDesign(title!!)
                    "contractCredential" -> clientNumberInput!!.setErrorDesign(title!!)
                }
            }
        }
        ContractDialogs.showError(this, activity, title, content, fullScreen)
    }
    
    /**
     * The dashboard argument is not used.
     */
    fun onContractSelectorSuccess(dashboard: Dashboard?) {
        AppLogger.error("ContractCredentialsFragment", "onContractSelectorSuccess")
        if(addResponse != null) {
            this.navigateToResult()
        }
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(contractItem: ContractItem?): ContractCredentialsFragment {
            val args = Bundle()
            args.putSerializable(KEY_CONTRACT_ITEM, contractItem)

            val result = ContractCredentialsFragment()
            result.arguments = args
            return result
        }

        /**
         * Key shared by newInstance and bindContractView for the serialized contract item.
         */
        private const val KEY_CONTRACT_ITEM = "contract_item"
    }
}
