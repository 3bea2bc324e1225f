package com.orange.care.soldenix.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.layout as EditRecapStep
import payment.mean.edit.SoldeNixEditStepActivity
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList

class SoldeNixEditIbansFragment : BaseFragment() {

    /**
     * Layout of the form
     */
    private var formLayout: LinearLayout? = null

    /**
     * Button to switch to next fragment
     */
    private var continueButton: Button? = null

    /**
     * Button to switch to previous fragment
     */
    private var previousButton: Button? = null

    /**
     * Radio to select existing IBAN
     */
    private var existingIbanOption: Ob1RadioButtonList? = null

    /**
     * Radio to select create new IBAN
     */
    private var newIbanOption: Ob1RadioButtonList? = null

    /**
     * ContractId used to load the view model
     */
    private lateinit var contractId: String

    /**
     * the view model associated to this fragment
     */
    private val viewModel: SoldeNixEditVM by viewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        AppLogger.verbose(LOG_TAG, "onCreateView")

        // This throws if the arguments carry no contract id. Every registry lookup in this
        // fragment depends on it.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()

        AppLogger.verbose(LOG_TAG, "onResume")

        AnalyticsManager.sendViewItem(
            null,
            itemName = "mode_de_paiement_choix_iban",
            itemCategory = "factures",
            cid = contractId
        )

        val soldeNixProcess = SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess

        // Without a current process, none of the IBAN choices can be stored, so the screen closes
        // instead of loading.
        if (soldeNixProcess == null) {
            // No process in progress, finish
            activity?.finish()
        } else {
            // Content stays hidden until the first result arrives. bindContract or showErrorView
            // then reveals it through setLoading(true).
            setContentVisible(false)

            //Initialize VM
            viewModel.contractId = contractId

            //Load data
            viewModel.loadSoldeNixResponse()

            //Observe the outputs
            viewModel.contractLiveData.removeObservers(viewLifecycleOwner)
            viewModel.contractLiveData.observe(viewLifecycleOwner) { soldeNixLoadResult ->
                onViewStateChanged(soldeNixLoadResult)
            }
        }
    }

    /**
     * Handle view state
     */
    private fun onViewStateChanged(soldeNixLoadResult: LoadResult<SoldeNixContract>) {
        // Loading passes false and Success or error passes true. The setLoading flag is read the
        // opposite way from the state name.
        when (soldeNixLoadResult) {
            is LoadResult.Failure -> showThrowable(soldeNixLoadResult.exception)
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> showContract(soldeNixLoadResult.data)
        }
    }

    /**
     * Show contract, called when data are loaded
     */
    private fun showContract(soldeNixContract: SoldeNixContract?) {

        // Build form the first time
        if (formLayout == null) {
            // The form is built only once per fragment instance. Later emissions, such as the
            // observer re-registered in every onResume, only rebind the data.
            buildFormView()
        }

        bindContract(soldeNixContract)
    }

    /**
     * Bind data to view
     */
    private fun bindContract(soldeNixContract: SoldeNixContract?) {

        if (soldeNixContract != null) {
            val soldeNixRegistry = SoldeNixRegistry.instance
            val mean = soldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process

            run bind@{
                // Remove existing IBAN and check for new Direct debit iban
                if (soldeNixContract.type == SoldeNixContract.MeanType.PRELEVEMENT) {
                    val iban = soldeNixContract.iban
                    // When an existing direct-debit IBAN has bank code "99999" and the process is
                    // TIP, the existing-IBAN option is hidden and the new-IBAN option is forced
                    // on. ibanNeeded is set to true so that later binds keep this choice.
                    if (iban?.bankCode == "99999" && mean == SoldeNixContract.MeanProcess.TIP) {
                        // Remove existing option
                        existingIbanOption?.visibility = View.GONE

                        // Automatically check new iban
                        newIbanOption!!.checked = true
                        existingIbanOption!!.checked = false

                        // Keep information in Manager
                        soldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.ibanNeeded = true

                        // This leaves the bind block early, skipping the description and title
                        // binding for the hidden option. Execution still reaches setLoading(true)
                        // below.
                        return@bind
                    }
                }

                // The process is fetched again because ibanNeeded may have been set by an earlier
                // bind or click. A null process counts as no new IBAN, so the existing IBAN gets
                // checked.
                val startProcess = soldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess

                // check if user already selected new iban
                if (startProcess?.ibanNeeded == true) {
                    // Automatically check new iban
                    existingIbanOption!!.checked = false
                    newIbanOption!!.checked = true
                } else {
                    // Check existing iban
                    existingIbanOption!!.checked = true
                    newIbanOption!!.checked = false
                }

                // Show existing IBAN
                existingIbanOption?.setDescription(context?.getString(EditRecapStrings.ibanEndingBy,
                    soldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.contract?.iban?.endingBy))
                // Title and description both come from the process contract, not from the freshly
                // loaded soldeNixContract.
                existingIbanOption?.tvTitle?.text =
                    soldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.contract?.iban?.bank
            }

            // This runs for every non-null contract, including the forced new-IBAN case that
            // returns early.
            setLoading(true)
        } else {
            // A successful load with null data is shown as the generic error.
            showErrorView(null, null)
        }
    }

    /**
     * Build error view
     */
    private fun showErrorView(errorTitle: String?, errorDescription: String?) {
        AppLogger.warning(LOG_TAG, "buildErrorView")

        //delegate error view construction to parent generic step
        showStep(EditRecapStep.ERROR)

        // Set error texts, falling back to generic ones
        val errorFeedbackView = requireView().findViewById<Ob1FeedbackView>(EditRecapViewIds.feedbackView)
        // Null texts fall back to the generic error title and description.
        errorFeedbackView.setTitleOrGenericMessage(errorTitle)
        errorFeedbackView.setDescriptionOrGenericMessage(errorDescription)
        setLoading(true)
    }


    /**
     * Build form view
     */
    private fun buildFormView() {
        showStep(EditRecapStep.FORM)

        // find views
        val view = contentView()

        // Layout
        formLayout = view.findViewById(EditRecapViewIds.formLayout)
        continueButton = view.findViewById(EditRecapViewIds.continueButton)
        previousButton = view.findViewById(EditRecapViewIds.previousButton)

        // Find options
        val radioClickListener = OptionClickListener()


        // contentView() is called again here instead of reusing view, though both point to the
        // same content root.
        existingIbanOption = contentView().findViewById(EditRecapViewIds.existingIbanOption)
        newIbanOption = contentView().findViewById(EditRecapViewIds.newIbanOption)

        // These throw if either option id is missing from the FORM step layout. The same applies
        // to the buttons below.
        existingIbanOption!!.setOnClickListener(radioClickListener)
        newIbanOption!!.setOnClickListener(radioClickListener)

        continueButton!!.setOnClickListener { view ->
            onContinueClick(view)
        }

        previousButton!!.setOnClickListener { view ->
            onPreviousClick(view)
        }
    }

    /**
     * Called when call to service has failed
     */
    private fun showThrowable(throwable: Throwable) {
        // Display error but only if form view not already built
        if (formLayout == null) {
            (activity as SinglePaneActivity).setTitleAndSubtitle(EditRecapStrings.errorTitle, 0)
            showErrorView(null, null)
        }
    }


    /**
     * Click action to continue to next step
     */
    private fun onContinueClick(button: View) {
        // Only the existing-IBAN choice writes selectedIban. When a new IBAN is chosen, the field
        // is left as it was. This throws if there is no current process or the contract has no
        // IBAN.
        if (existingIbanOption!!.checked) {
            // Set selected Iban from the current contract
            SoldeNixRegistry.instance.getSoldeNixManager(contractId)
                    .soldeNixProcess!!.selectedIban = SoldeNixRegistry.instance.getSoldeNixManager(contractId)
                    .soldeNixProcess!!.contract.iban!!
        }
        AnalyticsManager.sendSelectContent(
            contentType = "bandeau",
            itemId = "Continuer",
            itemName = "mode_de_paiement_choix_iban",
            itemCategory = "factures",
            cid = contractId)


        // Launch step activity
        (activity as SoldeNixEditStepActivity).startProcess()
    }

    /**
     * Click action to go to previous step
     */
    private fun onPreviousClick(button: View) {
        AnalyticsManager.sendSelectContent(
            contentType = "bandeau",
            itemId = "Precedent",
            itemName = "mode_de_paiement_choix_iban",
            itemCategory = "factures",
            cid = contractId)

        // Kill activity
        requireActivity().finish()
    }


    /**
     * Click listener shared by both options
     */
    private inner class OptionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Both options are derived from the clicked view id, so exactly one of them is checked
            // after any click on either.
            existingIbanOption!!.checked = v.id == EditRecapViewIds.existingIbanOption
            newIbanOption!!.checked = v.id == EditRecapViewIds.newIbanOption

            // Specific action
            if (existingIbanOption!!.checked) {
                AnalyticsManager.sendSelectContent(
                    contentType = "mode_de_paiement_choix_iban",
                    itemId = "Compte bancaire existant",
                    itemName = "mode_de_paiement_choix_iban",
                    itemCategory = "factures",
                    cid = contractId)

                // Keep information in Manager
                SoldeNixRegistry.instance.getSoldeNixManager(contractId)
                    .soldeNixProcess?.ibanNeeded = false
            } else if (newIbanOption!!.checked) {
                AnalyticsManager.sendSelectContent(
                    contentType = "mode_de_paiement_choix_iban",
                    itemId = "Nouveau compte bancaire",
                    itemName = "mode_de_paiement_choix_iban",
                    itemCategory = "factures",
                    cid = contractId)

                // Keep information in Manager
                SoldeNixRegistry.instance.getSoldeNixManager(contractId)
                    .soldeNixProcess?.ibanNeeded = true
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SoldeNixEditIbansFragment"
    }
}
