/*
 * Runs the one-time-code step of adding a contract. It reads from its arguments either a
 * serialized contract item, or a contract reference plus a line number, and shows the number the
 * code was sent to. The user can then resend the code, submit it or leave. Resend and continue
 * both call ContractsVM and then observe its addContractResult: success goes to
 * handleAddContractResponse and failure goes to handleError. setupViews must run before any click
 * handler, because it fills the argument fields and otpEditText.
 */
package com.orange.care.portfolio.ui.add

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.DimenRes
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.feedback.FeedbackFragment2
import app.portfolio.ContractAddActivity
import app.ui.views.ContractDialogs
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.erable.ErrorDetail
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1LinkButton

class OTPFragment : BaseFragment() {

    /**
     * Other data
     */
    var contractItem: ContractItem? = null
    /**
     * Filled only by newInstanceFromRef and used only when contractItem is null, as the number
     * shown in the description.
     */
    var lineNumber: String? = null
    var contractRef: String? = null

    val viewModel: ContractsVM by viewModels()

    /**
     * Holds the latest successful response. showConfirmation returns early while it is null.
     */
    var addContractResponse: PortfolioAddContractResponse? = null

    companion object {
        private const val LOG_TAG = "OTPFragment"

        /**
         * Item path: setupViews reads "contract_item" back, binds the contract card, and takes the
         * line number from the item's telco public number.
         */
        fun newInstance(contractItem: ContractItem?): OTPFragment {
            val args = Bundle()
            args.putSerializable("contract_item", contractItem)
            val fragment = OTPFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Reference path: setupViews formats contractRef with a non-null assertion and hides the
         * contract info and divider, so contractRef must not be null.
         */
        fun newInstanceFromRef(contractRef: String?, lineNumber: String?): OTPFragment {
            val args = Bundle()
            args.putString("contract_ref", contractRef)
            args.putString("line_number", lineNumber)
            val fragment = OTPFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The layout must be set before setupViews, because setupViews looks up views through
     * requireView and contentView. The same setLoading(true) state is restored when a response
     * asks for the code again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(StringIds.otpTitle)
        setContentLayout(LayoutIds.otpLayout)

        //Views
        setupViews()

        setLoading(true)
    }

    override fun onResume() {
        super.onResume()
        // The contract id is sent only on the item path. On the reference path it is null.
        AnalyticsManager.sendViewItem(
            null,
            "ajouter_contrat_code_provisoire",
            "contrat_ajout",
            null,
            null,
            null,
            contractItem?.cid,
            null,
            null
        )
    }

    fun setupViews() {
        if (arguments != null) {
            contractItem = requireArguments().getSerializable("contract_item") as ContractItem?
            contractRef = requireArguments().getString("contract_ref")
            lineNumber = requireArguments().getString("line_number")
        }
        // Without an item, the subtitle shows the formatted contract reference and gets a
        // horizontal padding.
        if (contractItem != null) {
            ContractDialogs.bindContractView(context, requireView(), contractItem!!)
        } else {
            val otpSubtitle = requireView().findViewById<TextView>(ViewIds.otpSubtitle)
            otpSubtitle.setPadding(
                resources.getDimensionPixelSize(
                    DimenRes.otpHorizontalPadding
                ),
                otpSubtitle.paddingTop,
                otpSubtitle.paddingRight,
                otpSubtitle.paddingBottom
            )
            otpSubtitle.text = UiUtils.formatPhoneNumber(contractRef!!)
            requireView().findViewById<View>(ViewIds.otpContractInfo).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.otpDivider).visibility = View.GONE
        }
        // The phone number in the sent-code message comes from the item's telco public number, or
        // else from lineNumber. Either one must be non-null, or the assertion below throws.
        val lineNbr = if (contractItem != null) contractItem!!.telco!!
            .publicNumber else lineNumber
        val description =
            requireView().findViewById<TextView>(ViewIds.otpDescription)
        description.text = getString(
            StringIds.otpSentMessage,
            UiUtils.formatPhoneNumber(lineNbr!!)
        )
        val resendButtton = requireView().findViewById<View>(ViewIds.addOtpResend)
        (resendButtton as Ob1LinkButton).setOnClickListener(DebouncedClickListener { v: View ->
            onResendClick(
                v
            )
        })
        // Assigns the lateinit field declared further down. showErrors and onContinueClick read
        // it, so they depend on this line having run.
        otpEditText = requireView().findViewById(ViewIds.otpCodeEt)
        val cancelButton = contentView.findViewById<Button>(ViewIds.backButton)
        cancelButton.setOnClickListener(DebouncedClickListener { v: View -> onBackClick(v) })
        val continueButton = contentView.findViewById<Button>(ViewIds.continueButton)
        continueButton.setOnClickListener(DebouncedClickListener { v: View -> onContinueClick(v) })
    }

    private fun onResendClick(v: View) {
        AnalyticsManager.sendSelectContent(
            "nouveau_code",
            "recevoir à nouveau le code",
            "ajouter_contrat_code_provisoire",
            "contrat_ajout",
            null,
            null,
            contractItem?.cid,
            null,
            null
        )
        // display progress
        setLoading(false)


        // With an item, the resend asks for the OTP choice again by contract id. Without one, the
        // whole add-by-reference request is replayed with the credential kept in the portfolio add
        // manager.
        if (contractItem != null) {

            viewModel.addContractOtpChoice(contractItem!!.cid!!, true)
        } else {

            viewModel.addContractWithRef(
                contractRef!!,
                SessionManager.getPortfolioAddManager().contractCredential!!
            )
        }

        // Loading states are only logged. A result is routed to the same handlers that
        // onContinueClick uses.
        viewModel.addContractResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> AppLogger.verbose(LOG_TAG, "add contract processing")
                is LoadResult.Success -> handleAddContractResponse(state.data)
                is LoadResult.Failure -> {
                    handleError(state.exception)
                }
            }
        }
    }

    /**
     * The screen is not popped here; it only asks the user to confirm closing.
     */
    private fun onBackClick(v: View) {
        ContractDialogs.showCloseConfirmation(requireActivity())
    }

    private fun onContinueClick(v: View) {
        AnalyticsManager.sendSelectContent(
            "bandeau",
            "continuer",
            "ajouter_contrat_code_provisoire",
            "contrat_ajout",
            null,
            null,
            contractItem?.cid,
            null,
            null
        )

        setLoading(false)

        UiUtils.hideKeyboard(requireActivity(), otpEditText)

        // The raw text of the field is sent as typed. Any check on it comes back as an error
        // detail for the "otp" field.
        viewModel.putOtp(otpEditText.text.toString())

        viewModel.addContractResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> AppLogger.verbose(LOG_TAG, "add contract processing")
                is LoadResult.Success -> handleAddContractResponse(state.data)
                is LoadResult.Failure -> {
                    handleError(state.exception)
                }
            }
        }
    }

    /**
     * nextStep decides what happens next. A response with any other value is stored but leaves the
     * screen as it is. A null response fails at the first assertion.
     */
    fun handleAddContractResponse(portfolioAddContractResponse: PortfolioAddContractResponse?) {
        addContractResponse = portfolioAddContractResponse

        when {
            // "otp" means the server still expects a code, for example after a resend, so the
            // loading state is reset to the one set in onActivityCreated.
            addContractResponse!!.nextStep == "otp" -> {
                setLoading(true)
            }

            // The holder/user step is opened with the same kind of argument this fragment
            // received: the item, or only the reference.
            addContractResponse!!.nextStep == "tituUtil" -> {
                val holderUserFragment =
                    if (contractItem != null) HolderUserFragment.newInstance(contractItem!!) else HolderUserFragment.newInstanceByRef(
                        contractRef
                    )
                UiUtils.setFragment(requireActivity(), holderUserFragment, "HolderUserFragment")
            }

            addContractResponse!!.nextStep == "ok" -> {
                showConfirmation(null)
            }
        }
    }

    /**
     * The new contract counts as added only if the session's contracts manager already finds its
     * id.
     */
    fun showConfirmation(dashboard: Dashboard?) {
        if (addContractResponse == null) return

        // find new contract in manager ?
        if (SessionManager.getContractsManager()
                .findContractItem(addContractResponse!!.contractId) != null
        ) {
            (activity as ContractAddActivity?)!!.returnContractId(addContractResponse!!.contractId)

            // The confirmation screen shows the server's message and subMessage, so both must be
            // present.
            val confirmationFragment = FeedbackFragment2.newAnalyticsInstance(
                "ajouter_contrat_confirmation",
                "contrat_ajout",
                addContractResponse!!.message!!,
                addContractResponse!!.subMessage!!
            )
            UiUtils.setFragment(
                requireActivity(),
                confirmationFragment,
                "ConfirmationFragment"
            )
        } else {
            // "add_contract_ko"
            val title = getString(StringIds.contractKoMessage)
            // The failure screen uses local strings, because there is no server message for this
            // case.
            val subTitle = getString(StringIds.contractKoSubmessage)
            val confirmationFragment = FeedbackFragment2.newAnalyticsInstance(
                "ajouter_contrat_confirmation",
                "contrat_ajout",
                title,
                subTitle
            )
            UiUtils.setFragment(
                requireActivity(),
                confirmationFragment,
                "ConfirmationFragment"
            )

            // The contract could not be found locally, so every dashboard is marked for reload.
            SessionManager.mustReloadAllDashboards()
        }
    }

    /**
     * Only an ErableException yields a title, a subtitle and field details. Any other throwable
     * reaches showErrors with all three null. Whether the error is shown full screen comes from
     * the portfolio add manager's serviceUnavailable flag.
     */
    fun handleError(throwable: Throwable) {
        var titleErreur: String? = null
        var subtitleErreur: String? = null
        var errorDetails: List<ErrorDetail>? = null
        if (throwable is ErableException) {
            val message = throwable.error!!.extractMessageFromError()!!
            titleErreur = message.first
            subtitleErreur = message.second

            var errorDetailList = throwable.error!!.errorDetails
            errorDetails = errorDetailList
        }
        showErrors(
            titleErreur,
            subtitleErreur,
            SessionManager.getPortfolioAddManager().serviceUnavailable,
            errorDetails
        )
    }

    lateinit var otpEditText: AppCompatEditText

    fun showErrors(
        titleErreur: String?,
        subtitleErreur: String?,
        fullScreen: Boolean,
        details: List<ErrorDetail>?
    ) {
        // Clearing the error first stops the message from an earlier attempt from staying on the
        // field. If several details target "otp", the last one is shown.
        otpEditText.error = null

        details?.forEach {
            if (it.field == "otp") {
                otpEditText.error = it.message
            }
        }

        // The dialog is shown every time, even when a field error was also set above.
        ContractDialogs.showError(this, activity, titleErreur, subtitleErreur, fullScreen)
    }
}
