/*
 * Shows a summary of a pending payment-mode change for one contract and lets the user go on or go
 * back. onCreateView reads the contract id and sends a view analytics event. On every onResume,
 * the id is used to fetch the shared manager's in-progress process. If there is no process, the
 * host activity closes. If the process needs an IBAN, the IBANs are loaded through SoldeNixEditVM
 * and the recap is shown once loading succeeds; otherwise it is shown at once. The view fields
 * stay null until buildView inflates the recap step, and contentLayout's nullness tells whether
 * that has happened.
 */
package com.orange.care.soldenix.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.layout as EditRecapStep
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.ob1.ui.Ob1FeedbackView
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditRecapFragment : BaseFragment() {
    /**
     * viewModels gives a Lazy, so the SoldeNixEditVM scoped to this fragment is created on the
     * first read of value and the same instance is reused afterwards.
     */
    private val viewModelDelegate = viewModels<SoldeNixEditVM>()

    /**
     * Set in onCreateView, so onResume, bindRecap and both click handlers can read it only after
     * that point.
     */
    private lateinit var contractId: String

    /** Root view of recap view  */
    private var contentLayout: LinearLayout? = null

    /** Title of selected payment mode */
    private var modeTitleView: TextView? = null

    /** Number of selected line  */
    private var lineNumberView: TextView? = null

    /** Name of selected line's associated offer */
    private var offerNameView: TextView? = null

    /**
     * Description of the selected process, filled from either the modify-coordinates or the
     * change-mode string.
     */
    private var modeDescriptionView: TextView? = null

    /** Label, bank and IBAN ending of selected payment mode  */
    private var ibanView: TextView? = null

    /** Notice about selected payment mode  */
    private var noticeView: TextView? = null

    /**
     * Starts the edit process on the host activity when clicked.
     */
    private var continueButton: Button? = null

    /**
     * Closes the host activity when clicked.
     */
    private var previousButton: Button? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppLogger.verbose(TAG, "onCreateView")


        // The !! throws if the arguments hold no contract id, so this fragment cannot run without
        // one.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!


        AnalyticsManager.sendViewItem(
            null, "mode_de_paiement_recapitulatif",
            "factures",
            null, null, null, contractId, null, null
        )

        // Each step layout is later swapped into the view that BaseFragment builds here, through
        // setStep.
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        val soldeNixManager = SoldeNixRegistry.instance.getSoldeNixManager(contractId)

        // The loading state is cleared before the code decides between closing, loading IBANs or
        // binding the recap.
        setLoading(false)

        val soldeNixProcess = soldeNixManager.soldeNixProcess

        // With no process there is nothing to summarise, so the host activity is closed.
        if (soldeNixProcess == null) {
            activity?.finish()
        } else {
            if (soldeNixProcess.ibanNeeded) {
                // The id is assigned before loadIbans so the view model loads the IBANs of this
                // contract.
                viewModelDelegate.value.contractId = contractId
                viewModelDelegate.value.ibanLiveData.removeObservers(viewLifecycleOwner)
                viewModelDelegate.value.loadIbans()

                // The observer is added on every onResume, and loadIbans runs again each time, so
                // returning to this screen reloads the IBANs; the previous observer is removed
                // first, before loadIbans replaces the LiveData, so only one stays.
                viewModelDelegate.value.ibanLiveData.observe(viewLifecycleOwner) { state ->
                    when (state) {
                        is LoadResult.Loading -> {
                            showContent(false)
                        }

                        is LoadResult.Success -> {
                            showRecap(state.data)
                        }

                        is LoadResult.Failure -> {
                            onError(state.exception)
                        }
                    }
                }
            } else {
                // No IBAN is needed, so null is passed and bindRecap keeps whatever selectedIban
                // the process already holds.
                showRecap(null)
            }
        }
    }


    /**
     * Replaces the current step with the error layout; onError passes null for both title and
     * text.
     */
    private fun buildErrorView(
        errorTitle: String?,
        errorText: String?,
    ) {
        AppLogger.warning(TAG, "buildErrorView")
        setStep(EditRecapStep.error)

        // requireView throws if the fragment's view has already been destroyed.
        val errorView = requireView().findViewById<Ob1FeedbackView>(EditRecapViewIds.feedbackView)

        errorView.setTitleOrGenericMessage(errorTitle)
        errorView.setDescriptionOrGenericMessage(errorText)

        showContent(true)
    }


    private fun buildView() {
        // Inflates the recap step and caches its views; showRecap calls this only while
        // contentLayout is null, so it runs once per view.
        setStep(EditRecapStep.recap)

        getStepView().let {
            contentLayout = it.findViewById(EditRecapViewIds.recapContent)
            modeTitleView = it.findViewById(EditRecapViewIds.modeTitle)
            offerNameView = it.findViewById(EditRecapViewIds.offerName)
            lineNumberView = it.findViewById(EditRecapViewIds.lineNumber)
            modeDescriptionView = it.findViewById(EditRecapViewIds.modeDescription)
            ibanView = it.findViewById(EditRecapViewIds.meanDetails)
            noticeView = it.findViewById(EditRecapViewIds.notice)
            continueButton = it.findViewById(EditRecapViewIds.continueButton)
            previousButton = it.findViewById(EditRecapViewIds.previousButton)
        }

        // The cast assumes the host is SoldeNixEditStepActivity and throws otherwise.
        continueButton!!.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "bandeau", "Continuer",
                "mode_de_paiement_recapitulatif",
                "factures",
                null, null, contractId,
                null,
                null
            )
            (activity as SoldeNixEditStepActivity).startProcess()
        }

        previousButton!!.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "bandeau", "Precedent",
                "mode_de_paiement_recapitulatif",
                "factures",
                null, null, contractId, null, null
            )
            requireActivity().finish()
        }
    }


    /**
     * The error screen replaces content only if the recap has not been built yet; a failure on a
     * later resume leaves the recap that is already shown in place.
     */
    private fun onError(throwable: Throwable) {
        if (contentLayout == null) {
            buildErrorView(null, null)
        }
    }


    /**
     * Builds the layout on first use, then binds fresh data on every call.
     */
    private fun showRecap(iban: Iban?) {
        if (contentLayout == null) {
            buildView()
        }
        bindRecap(iban)
    }


    private fun bindRecap(iban: Iban?) {
        val soldeNixManager = SoldeNixRegistry.instance.getSoldeNixManager(contractId)

        if (iban != null) {
            // The loaded IBAN is written into the shared process, so the edit process started
            // later reads the same selection.
            soldeNixManager.soldeNixProcess!!.selectedIban = iban
        }

        val meanSelection = soldeNixManager.soldeNixProcess

        // For PRELEVEMENT no summary is shown: the edit process starts at once, and the return
        // skips every view binding below.
        if (meanSelection!!.process == MeanProcess.PRELEVEMENT) {
            // return directly to payment mean update process
            (activity as SoldeNixEditStepActivity).startProcess()
            return
        }

        val contractItem = SessionManager.getContractsManager().findContractItem(contractId)

        // Display offer and line number only for a contract with a telco type
        if (contractItem?.telcoType != null) {
            offerNameView?.text = contractItem.offerName
            lineNumberView?.text = contractItem.formattedLineNumber
        }

        // The notice becomes the first part of the IBAN text: empty for MODIF_COORD, or the
        // process label and a newline for any other process.
        val notice: String
        when (meanSelection.process) {
            MeanProcess.MODIF_COORD -> {
                modeTitleView?.setText(EditRecapStrings.modifyCoordinatesTitle)

                modeDescriptionView?.setText(EditRecapStrings.modifyCoordinatesDescription)

                notice = ""
            }

            else -> {
                modeTitleView?.setText(EditRecapStrings.changeModeTitle)

                modeDescriptionView?.setText(EditRecapStrings.changeModeDescription)

                notice = "${context?.getString(meanSelection.process.labelResource)}\n"
            }
        }

        // Only TIP and NON_DOMICILIE show a notice; every other process hides the notice view.
        when (meanSelection.process) {
            MeanProcess.TIP -> {
                noticeView?.setText(EditRecapStrings.tipNotice)
                noticeView?.visibility = View.VISIBLE
            }

            MeanProcess.NON_DOMICILIE -> {
                noticeView?.setText(EditRecapStrings.nonDomiciledNotice)
                noticeView?.visibility = View.VISIBLE
            }

            else -> {
                noticeView?.visibility = View.GONE
            }
        }

        // compute the display of the IBAN
        val ibanSelected = meanSelection.selectedIban
        // Example for a change-mode process with label L, bank B and a selected IBAN: "L\nB\n"
        // followed by the formatted ending string. For MODIF_COORD the text starts directly with
        // B. With no IBAN selected, only the notice is shown, which is empty for MODIF_COORD.
        val ibanText = if (ibanSelected != null) {
            StringBuilder(notice)
                .append(ibanSelected.bank)
                .append("\n")
                .append(
                    context?.getString(
                        EditRecapStrings.ibanEndingBy,
                        ibanSelected.endingBy
                    )
                )
                .toString()
        } else {
            notice
        }
        ibanView?.text = ibanText

        // Reveals the content that a Loading state had hidden, now that every field is bound.
        showContent(true)
    }


    companion object {
        /**
         * Log tag used by the verbose and warning calls in this fragment.
         */
        private const val TAG = "SoldeNixEditRecapFragment"
    }
}
