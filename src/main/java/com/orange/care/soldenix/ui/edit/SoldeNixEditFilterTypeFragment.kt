/*
 * Lets the user choose one payment process (PRELEVEMENT, NON_DOMICILIE or TIP) for a contract
 * during an edit flow. On each resume it looks up the contract's manager in SoldeNixRegistry, asks
 * the view model to load the contract and observes the result. A success builds the form once and
 * shows only the options in the contract's eligibility, checking the one that matches the
 * manager's current process; a failure shows an error layout if the form was never built. Radio
 * clicks write the chosen process back into the manager's shared soldeNixProcess, and the continue
 * button calls startProcess on the hosting activity.
 */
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
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess.NON_DOMICILIE
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess.PRELEVEMENT
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess.TIP
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditFilterTypeFragment : BaseFragment() {

    /**
     * Set in onCreateView and used as the key for every registry lookup and as the analytics cid,
     * so it must be assigned before onResume runs.
     */
    private lateinit var contractId: String
    /**
     * A non-null value also marks the form as built: showContract and showError both test it to
     * decide what to do.
     */
    private var containerLayout: LinearLayout? = null // on garde la reference a la vue du formulaire
    private var continueButton: Button? = null
    private var previousButton: Button? = null
    /**
     * The three option lists are assigned only in initViews, so the non-null assertions in
     * updateEligibility and RadioClickListener rely on initViews having run first.
     */
    private var directDebitList: Ob1RadioButtonList? = null
    private var nonDomiciliedList: Ob1RadioButtonList? = null
    private var tipList: Ob1RadioButtonList? = null

    val viewModel: SoldeNixEditVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.verbose(TAG, "onCreateView")
        // The non-null assertion throws when the arguments carry no contract id, failing the
        // fragment at creation rather than on the later lookups.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        AnalyticsManager.sendViewItem(null, "mode_de_paiement_choix_mode_de_paiement", "factures", cid = contractId)
        val pm = SoldeNixRegistry.getSoldeNixManager(contractId)
        // Every later step reads and writes the manager's soldeNixProcess. Without one, the
        // screen cannot work, so the activity is closed instead of loading.
        if(pm.soldeNixProcess == null){
            activity?.finish()
        }else{
            setRefreshing(false)

            viewModel.contractId = contractId
            // The load runs on every resume, so the contract is fetched again each time the screen
            // comes back.
            viewModel.loadSoldeNixResponse()

            // onResume can run many times on the same view lifecycle, and each observe call would
            // add another observer. Removing the old ones first keeps each state handled exactly
            // once.
            viewModel.contractLiveData.removeObservers(viewLifecycleOwner)
            viewModel.contractLiveData.observe(viewLifecycleOwner) { state ->
                onViewModelState(state)
            }
        }
    }

    fun buildErrorView(errorTitle: String?, errorMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        // The feedback view is looked up after the error layout is set, so the lookup runs against
        // that layout.
        setStep(EditRecapStep.errorLayout)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(EditRecapViewIds.feedbackView)
        feedbackView.setTitleOrGenericMessage(errorTitle)
        feedbackView.setDescriptionOrGenericMessage(errorMessage)
        setLoading(true)
    }

    /**
     * Only these three states are handled; any other LoadResult subtype is ignored.
     */
    private fun onViewModelState(state: LoadResult<SoldeNixContract>) {
        if (state is LoadResult.Loading) {
            setLoading(false)
        } else if (state is LoadResult.Success) {
            showContract(state.data)
        } else if (state is LoadResult.Failure) {
            showError(state.exception)
        }
    }

    fun initViews() {
        // This switches to the form layout and binds the views and listeners. showContract calls
        // it only while containerLayout is null, so listeners are attached once.
        setStep(EditRecapStep.filterTypeLayout)
        val v = getContentView()
        containerLayout = v.findViewById(EditRecapViewIds.formContainer)
        continueButton = v.findViewById(EditRecapViewIds.continueButton)
        previousButton = v.findViewById(EditRecapViewIds.previousButton)
        // One listener instance serves all three lists and tells them apart by view id.
        val clickListener = RadioClickListener()
        directDebitList = getContentView().findViewById(EditRecapViewIds.directDebitItem)
        nonDomiciliedList = getContentView().findViewById(EditRecapViewIds.nonDomiciliedItem)
        tipList = getContentView().findViewById(EditRecapViewIds.tipItem)
        directDebitList!!.setOnClickListener(clickListener)
        nonDomiciliedList!!.setOnClickListener(clickListener)
        tipList!!.setOnClickListener(clickListener)
        continueButton!!.setOnClickListener {
            AnalyticsManager.sendSelectContent(
                "bandeau",
                "Continuer",
                "mode_de_paiement_choix_mode_de_paiement",
                "factures",
                cid = contractId
            )

            (activity as SoldeNixEditStepActivity).startProcess()
        }
        previousButton!!.setOnClickListener {
            AnalyticsManager.sendSelectContent(
                "bandeau",
                "Precedent",
                "mode_de_paiement_choix_mode_de_paiement",
                "factures",
                cid = contractId
            )
            requireActivity().finish()
        }

    }

    fun showError(throwable: Throwable) {
        AppLogger.debug(TAG, throwable.message)
        // A failure after the form is built only logs, leaving the existing form and choices on
        // screen.
        if (containerLayout == null) {
            buildErrorView(null, null)
        }
    }

    fun showContract(soldeNixContract: SoldeNixContract?) {
        if (containerLayout == null) {
            initViews()
        }
        updateEligibility(soldeNixContract)
    }

    fun updateEligibility(soldeNixContract: SoldeNixContract?) {
        // A null contract or null eligibility skips everything, including setLoading, so
        // visibility and checked states stay as they were.
        if (soldeNixContract?.eligibility != null) {
            if(soldeNixContract.eligibility.contains(PRELEVEMENT)){
                this.directDebitList!!.visibility = View.VISIBLE
                // direct debit is preselected when it is the current choice or no choice was made yet
                if(SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process == PRELEVEMENT
                    || SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process == MeanProcess.UNKNOWN){
                    this.directDebitList!!.setChecked(true)
                    this.nonDomiciliedList!!.setChecked(false)
                    this.tipList!!.setChecked(false)
                }
            }else{
                this.directDebitList!!.visibility = View.GONE
            }
            if(soldeNixContract.eligibility.contains(NON_DOMICILIE)){
                this.nonDomiciliedList!!.visibility = View.VISIBLE
                if(SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process == NON_DOMICILIE){
                    this.directDebitList!!.setChecked(false)
                    this.nonDomiciliedList!!.setChecked(true)
                    this.tipList!!.setChecked(false)

                }
            }else{
                this.nonDomiciliedList!!.visibility = View.GONE
            }
            if(soldeNixContract.eligibility.contains(TIP)){
                this.tipList!!.visibility = View.VISIBLE
                if(SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process == TIP){
                    this.directDebitList!!.setChecked(false)
                    this.nonDomiciliedList!!.setChecked(false)
                    this.tipList!!.setChecked(true)
                }
            }else{
                this.tipList!!.visibility = View.GONE
            }
            setLoading(true)
        }
    }

    inner class RadioClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Comparing each list's id to the clicked view's id checks the clicked item and clears
            // the other two, keeping exactly one choice checked.
            directDebitList!!.setChecked(v.id == EditRecapViewIds.directDebitItem)
            nonDomiciliedList!!.setChecked(v.id == EditRecapViewIds.nonDomiciliedItem)
            tipList!!.setChecked(v.id == EditRecapViewIds.tipItem)
            // The checked items are tested in a fixed order, and the first one found sends
            // analytics and stores its process. Because soldeNixProcess is accessed with a safe
            // call, nothing is stored if the manager's process is null.
            if (directDebitList!!.checked) {
                AnalyticsManager.sendSelectContent(
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(EditRecapStrings.directDebitLabel),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    cid = contractId)
                SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process =
                    PRELEVEMENT
            } else if (nonDomiciliedList!!.checked) {
                AnalyticsManager.sendSelectContent(
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(EditRecapStrings.nonDomiciliedLabel),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    cid = contractId)
                SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process =
                    NON_DOMICILIE
            } else if (tipList!!.checked) {
                AnalyticsManager.sendSelectContent(
                    "mode_de_paiement_choix_mode_de_paiement",
                    getString(EditRecapStrings.tipLabel),
                    "mode_de_paiement_choix_mode_de_paiement",
                    "factures",
                    cid = contractId)
                SoldeNixRegistry.getSoldeNixManager(contractId).soldeNixProcess?.process =
                    TIP
            }
        }
    }

    companion object {
        /**
         * This is the log tag passed to every AppLogger call in this fragment.
         */
        private const val TAG = "SoldeNixEditFilterTypeFragment"
    }
}
