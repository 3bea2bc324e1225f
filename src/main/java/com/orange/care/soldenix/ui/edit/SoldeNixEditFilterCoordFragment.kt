/*
 * Lets the user choose how to change a contract's payment mean: update bank details, pick another
 * payment mean, or change the debit date. On each resume it fetches the per-contract manager from
 * the registry and closes the activity when that manager has no process; otherwise it asks the
 * edit view model to load the contract and observes the result. The first successful load builds
 * the views, and for mobile contracts paid by PRELEVEMENT it also loads bills data, which reveals
 * the debit-date option when a DEBIT_DATE link is present. Clicking an option writes the matching
 * process into the manager's shared process object, and the next button reads that process to
 * either open the debit-date link or hand over to the hosting step activity.
 */
package com.orange.care.soldenix.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.layout as EditRecapStep
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import com.orange.care.app.data.common.link.Webview
import com.orange.care.bill.business.BillsAndPaymentVM
import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.NavigationLinkId
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.business.SoldeNixManager
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixContract.MeanType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractVertical
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import payment.mean.edit.SoldeNixEditStepActivity
import java.util.Locale

class SoldeNixEditFilterCoordFragment : BaseFragment() {
    /**
     * Both lateinit fields are set in onCreateView, so they are available in onResume and in every
     * callback that follows.
     */
    private lateinit var contractId: String
    private lateinit var contractItem: ContractItem
    private var layout: LinearLayout? = null
    private var confirmButton: Button? = null
    private var previousButton: Button? = null

    private var bankCoordOption: Ob1RadioButtonList? = null
    private var otherModeOption: Ob1RadioButtonList? = null
    private var debitDateOption: Ob1RadioButtonList? = null

    private var soldeNixManager: SoldeNixManager? = null
    private var soldeNixContract: SoldeNixContract? = null

    private var debitDateLink: NavigationLink? = null

    private val editViewModel: SoldeNixEditVM by viewModels<SoldeNixEditVM>()
    private val billsViewModel: BillsAndPaymentVM by viewModels<BillsAndPaymentVM>()

    /**
     * Analytics key that onNextClick sends. It stays empty until bindContractOptions or an option
     * click sets it.
     */
    private var selectedActionKey:String =""


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        AppLogger.verbose(TAG, "onCreateView")

        // The two non-null assertions make view creation throw if the arguments carry no contract
        // id or if the session has no contract item for that id.
        contractId = ContractIdUtils.getContractIdFromBundle(this.arguments)!!
        contractItem = SessionManager.contractsManager.findContractItem(contractId)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        AnalyticsManager.sendViewItem(null,
                "mode_de_paiement_choix_modification",
                "factures",
                cid = contractId)


        // The manager is fetched again on every resume. If it or its process is null, the activity
        // closes and nothing else is loaded.
        soldeNixManager = SoldeNixRegistry.getSoldeNixManager(contractId)
        if (soldeNixManager?.soldeNixProcess == null) {
            activity?.finish()
        } else {
            super.setInitialLoading(false)
            editViewModel.contractId = contractId
            editViewModel.loadSoldeNixResponse()
            // onResume runs on every resume, so old observers are removed first. Without this,
            // each resume would add another observer and each load result would be handled more
            // than once.
            editViewModel.contractLiveData.removeObservers(viewLifecycleOwner)
            editViewModel.contractLiveData.observe(viewLifecycleOwner) { onEditStateChanged(it) }
        }
    }

    /**
     * Maps the edit view model's LoadResult to a UI action. A null state matches no branch and is
     * ignored.
     */
    private fun onEditStateChanged(state: LoadResult<SoldeNixContract?>?) {
        if (state is LoadResult.Loading) {
            super.setLoading(false)
        } else if (state is LoadResult.Success<SoldeNixContract?>) {
            this.onContractLoaded(state.data)
        } else if (state is LoadResult.Failure) {
            showError(state.exception)
        }
    }

    /**
     * The Loading state is deliberately ignored here, so the bills request has no loading display
     * of its own.
     */
    private fun onBillsStateChanged(state: LoadResult<BillsAndPayment?>?) {
        if (state is LoadResult.Loading) {
        } else if (state is LoadResult.Success<BillsAndPayment?>) {
            this.showDebitDateLink(state.data)
        } else if (state is LoadResult.Failure) {
            showError(state.exception)
        }
    }

    /**
     * The error view is shown only before the content views exist. Once a load has succeeded, a
     * later failure leaves the current options on screen.
     */
    private fun showError(throwable: Throwable?) {
        if (layout == null) {
            (activity as SinglePaneActivity).setTitleAndSubtitle(
                    EditRecapStrings.ERROR_TITLE,
                    0)
            showErrorView(null, null)
        }
    }

    /**
     * Switches to the ERROR step and passes the two texts to the feedback view. Both callers in
     * this fragment pass null.
     */
    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        this.showStep(EditRecapStep.ERROR)
        val feedbackView: Ob1FeedbackView =
                this.requireView().findViewById(EditRecapViewIds.FEEDBACK_VIEW)
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)
        super.setLoading(true)
    }

    /**
     * Views are built only on the first loaded contract. Later loads, such as after another
     * resume, only rebind the option states and the subtitle.
     */
    private fun onContractLoaded(contract: SoldeNixContract?) {
        soldeNixContract = contract
        if (this.layout == null) {
            this.initViews()
        }
        this.bindContractOptions(contract)
    }

    /**
     * Scans every navigation link. If several links are DEBIT_DATE, the last one is kept and
     * analytics is sent once for each match. debitDateOption is non-null here because this
     * observer is registered only from initViews.
     */
    private fun showDebitDateLink(billsAndPayment: BillsAndPayment?) {
        if (billsAndPayment != null) {
            for (link in billsAndPayment.navigationLinks) {
                if (NavigationLinkId.fromId(link.id) == NavigationLinkId.DEBIT_DATE) {
                    this.debitDateLink = link
                    debitDateOption!!.visibility = View.VISIBLE
                    // analytics for debit date
                    AnalyticsManager.sendViewItem("accueil_acte",
                            "choix_modification_prel_mobile",
                            "mode_de_paiement",
                            cid = contractId)
                }
            }
        }
    }

    /**
     * Must run after the content step is shown, because every lookup reads the content view. All
     * option fields must be set before bindContractOptions dereferences them.
     */
    private fun initViews() {
        this.showStep(EditRecapStep.CONTENT)
        val view: View = this.contentView()
        this.layout = view.findViewById(EditRecapViewIds.LAYOUT)
        confirmButton = view.findViewById(EditRecapViewIds.CONFIRM_BUTTON)
        previousButton = view.findViewById(EditRecapViewIds.PREVIOUS_BUTTON)

        this.bankCoordOption =
                contentView().findViewById<Ob1RadioButtonList>(EditRecapViewIds.BANK_COORD_OPTION)

        this.otherModeOption =
                contentView().findViewById<Ob1RadioButtonList>(EditRecapViewIds.OTHER_MODE_OPTION)

        this.debitDateOption =
                contentView().findViewById<Ob1RadioButtonList>(EditRecapViewIds.DEBIT_DATE_OPTION)

        // This reads soldeNixContract, so onContractLoaded must store the contract before
        // calling initViews. Otherwise the type check sees null and the debit date fetch never
        // starts.
        if (contractItem.vertical === ContractVertical.MOBILE
            && soldeNixContract?.type == MeanType.PRELEVEMENT) {
                // launch debit date api only for mobile contract with pre-debit payment
                billsViewModel.sessionId = contractId
                billsViewModel.getGetBillsAndPayment()
                billsViewModel.billsAndPayment.observe(viewLifecycleOwner) { onBillsStateChanged(it) }
        }

        // A single listener instance serves all three options; it tells them apart by view id.
        val checkableClickListener = CheckableClickListener();

        this.bankCoordOption!!.setOnClickListener(checkableClickListener)
        this.otherModeOption!!.setOnClickListener(checkableClickListener)
        this.debitDateOption!!.setOnClickListener(checkableClickListener)

        confirmButton!!.setOnClickListener(View.OnClickListener { view -> onNextClick(view) })
        previousButton!!.setOnClickListener(View.OnClickListener { view -> onPreviousClick(view) })
    }

    /**
     * Sends analytics and then closes the activity, without changing the manager's process.
     */
    private fun onPreviousClick(v: View){
        AnalyticsManager.sendSelectContent("bandeau",
                "Precedent",
                "mode_de_paiement_choix_modification",
                "factures",
                cid = contractId)
        requireActivity().finish()
    }

    /**
     * Reads the process that bindContractOptions or an option click last stored. Under
     * EDIT_DEBIT_DATE with no debit-date link loaded, the button does nothing.
     */
    private fun onNextClick(v: View){
        AnalyticsManager.sendSelectContent("page_choix_modification_prel_mobile",
                selectedActionKey,
                "choix_modification_prel_mobile",
                selectedActionKey,
                cid = contractId)

        // start process
        if (soldeNixManager?.soldeNixProcess?.process
            == MeanProcess.EDIT_DEBIT_DATE) {
            debitDateLink?.let{
                // The web view title is set before the LinkProvider is built from the same link
                // object, so the launched page gets the localized title. If the link has no web
                // view, no title is set.
                val webview: Webview? = it.link?.webview
                webview?.title = getString(EditRecapStrings.DEBIT_DATE_LINK_TITLE)
                val linkProvider = LinkProvider(it.link)

                linkProvider.launchWithAnalyticsDefaults(
                        requireContext(),
                        cid = contractId
                )
                requireActivity().finish()
            }

        } else {
            // The cast requires this fragment to be hosted by SoldeNixEditStepActivity,
            // otherwise a ClassCastException is thrown.
            val stepActivity = activity as SoldeNixEditStepActivity
            stepActivity.startProcess()
        }
    }

    /**
     * Picks the checked option from the manager's current process: MODIF_COORD checks bank
     * details, EDIT_DEBIT_DATE checks debit date, and any other value, including UNKNOWN or null,
     * checks the other-mode option. A null contract shows the error view instead.
     */
    private fun bindContractOptions(contract: SoldeNixContract?) {
        if (contract != null) {
            if(soldeNixManager?.soldeNixProcess?.process
                == MeanProcess.MODIF_COORD) {
                selectedActionKey = "mettre_a_jour_vos_coordonnes_bancaires"
                bankCoordOption!!.setChecked(true)
                otherModeOption!!.setChecked(false)
                debitDateOption!!.setChecked(false)
            } else if(soldeNixManager?.soldeNixProcess?.process
                == MeanProcess.EDIT_DEBIT_DATE){
                selectedActionKey = "modifier_votre_date_prelevement"
                bankCoordOption!!.setChecked(false)
                otherModeOption!!.setChecked(false)
                debitDateOption!!.setChecked(true)
            } else {
                selectedActionKey = "choisir_un_autre_mode_de_paiement"
                bankCoordOption!!.setChecked(false)
                otherModeOption!!.setChecked(true)
                debitDateOption!!.setChecked(false)
            }

            super.setLoading(true)

            // Builds the other-mode description from the contract's eligibility in a fixed order
            // (PRELEVEMENT, TIP, NON_DOMICILIE), joined by ", ". If eligibility is null, the
            // description is set to an empty string.
            var subtitle = ""
            contract.eligibility?.let {  allowedPaymentMeans ->
                // true once a payment mean has been appended to the subtitle
                var subtitleLastValuePart = false

                if (allowedPaymentMeans.contains(MeanProcess.PRELEVEMENT)) {
                    subtitle += "" + context?.getString(MeanProcess.PRELEVEMENT.labelResource)
                    subtitleLastValuePart = true
                }

                if (allowedPaymentMeans.contains(MeanProcess.TIP)) {
                    if (subtitleLastValuePart) {
                        subtitle += ", "
                    }
                    subtitle += "" + context?.getString(MeanProcess.TIP.labelResource)
                    subtitleLastValuePart = true
                }

                // NON_DOMICILIE is lowercased with the default locale only when it follows another
                // entry. For example, eligibility holding TIP and NON_DOMICILIE gives "TIP label,
                // non-domicilié label in lowercase", while NON_DOMICILIE alone keeps its original
                // case.
                if (allowedPaymentMeans.contains(MeanProcess.NON_DOMICILIE)) {
                    if (subtitleLastValuePart) {
                        subtitle += ", "
                    }
                    subtitle += "" + if (subtitleLastValuePart) context?.getString(MeanProcess.NON_DOMICILIE.labelResource)?.lowercase(
                        Locale.getDefault()
                    ) else context?.getString(MeanProcess.NON_DOMICILIE.labelResource)
                }
                super.setLoading(true)
            }
            this.otherModeOption?.setDescription(subtitle)
        } else {
            showErrorView(null, null)
        }
    }

    /**
     * Keeps the three options mutually exclusive and stores the chosen process into the manager's
     * shared process object.
     */
    inner class CheckableClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Only the clicked view's option ends up checked, and the other two are cleared. The
            // branches below therefore match at most one option.
            bankCoordOption!!.setChecked(view.id == EditRecapViewIds.BANK_COORD_OPTION)
            otherModeOption!!.setChecked(view.id == EditRecapViewIds.OTHER_MODE_OPTION)
            debitDateOption!!.setChecked(view.id == EditRecapViewIds.DEBIT_DATE_OPTION)
            // Writing the process here is what lets onNextClick choose between launching the
            // debit-date link and starting the step activity's process.
            if (bankCoordOption!!.checked) {
                // bank coord edition process
                selectedActionKey = "mettre_a_jour_vos_coordonnes_bancaires"
                soldeNixManager?.soldeNixProcess?.process =
                    SoldeNixContract.MeanProcess.MODIF_COORD
            } else if (otherModeOption!!.checked) {
                // unknown process, another payment mean is to be chosen
                selectedActionKey = "choisir_un_autre_mode_de_paiement"
                soldeNixManager?.soldeNixProcess?.process =
                    SoldeNixContract.MeanProcess.UNKNOWN
            } else if (debitDateOption!!.checked) {
                // debit date link
                selectedActionKey = "modifier_votre_date_prelevement"
                soldeNixManager?.soldeNixProcess?.process =
                    SoldeNixContract.MeanProcess.EDIT_DEBIT_DATE
            }        }
    }

       /**
        * TAG is used for every AppLogger call in this fragment.
        */
       companion object {
           private const val TAG = "SoldeNixEditFilterCoordFragment"
       }
   }
