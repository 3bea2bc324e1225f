/*
 * Shows a form where the user picks one of their eligible contracts and types a 10-digit client
 * number, then sends an unlock request through ContractsVM and opens the confirmation screen when
 * it succeeds. Error flags, the chosen contract id and field-error flags are kept on the host
 * VimActivity, so each onResume can rebuild either the form or the matching error screen through
 * loadContracts. The submit click validates the form, saves the typed number, and calls
 * submitUnlock. submitUnlock observes unlockResult, and handleState sends a success to onSuccess
 * and a failure to handleError.
 */
package com.orange.care.portfolio.ui.vim

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.selector.SelectorType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioUnlock
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1RadioButtonList
import app.analytics.LinkProvider
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils

class VimHomeFragment : BaseFragment() {

    /**
     * Maps each inflated radio row to its contract; loadContracts replaces it on every call, and
     * it stays empty when exactly one eligible contract is shown as a static card.
     */
    private var radioContracts: MutableMap<Ob1RadioButtonList, ContractItem>  = mutableMapOf()
    @JvmField
    var numberField: Ob1FormEditText? = null
    @JvmField
    var submitButton:Button? = null
    /**
     * Number typed at the last valid submit; setupViews writes it back into the field after a
     * reload, so a retry from an error screen keeps the input.
     */
    private var pendingNumber: String? = null

    private val viewModel by viewModels<ContractsVM>()

    /**
     * Only Success and Failure act here; any other LoadResult state is ignored, so the form stays
     * as it is.
     */
    private fun handleState(state: LoadResult<*>) {
        when(state) {
            is LoadResult.Success -> {
                onSuccess()
            }
            is LoadResult.Failure -> {handleError(state.exception)}
            else -> {}
        }
    }

    /**
     * The form layout is shown here, but it is only filled with contracts in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(StringIds.vimTitle)
        showLayout(LayoutIds.vimForm)
        pendingNumber = null
    }

    override fun onResume() {
        super.onResume()
        sendViewAnalytics()
        // A null contracts list shows the error screen with the contracts-unavailable texts
        // instead of the generic ones; otherwise the form or a saved error screen is rebuilt.
        if (SessionManager.contractsManager.contracts != null) {
            loadContracts()
        } else {
            showErrorState(StringIds.contractsUnavailableTitle, StringIds.contractsUnavailableDescription)
        }
        // Re-enables the continue button, which a valid submit disables.
        submitButton?.isEnabled = true
    }

    /**
     * authentification successfully sent
     * attempt to navigate to next step
     */
    private fun onSuccess() {
        // Asks the dashboard manager to force a reload before moving on to the confirmation
        // fragment.
        SessionManager.dashboardManager.forceReload()
        openConfirmation()
    }

    private fun handleError(throwable: Throwable?) {
        // A response with an empty body counts as a successful unlock. An Erable error with code
        // "omoigprs-414" shows the functional error screen, and every other failure shows the
        // generic error screen with a retry button.
        when(throwable) {
            is ErableEmptyBodyException -> {
                onSuccess()
            }
            is ErableException -> {
                when(throwable.error?.code) {
                    "omoigprs-414" -> {
                        showFunctionalErrorState()
                    }
                    else -> {
                        showErrorState()
                    }
                }
            }
            else -> {
                showErrorState()
            }
        }
    }

    private fun loadContracts() {
        // Error screens are flagged on the host activity, so a resume while one was shown brings
        // the same screen back instead of the form. The fragment casts its host to VimActivity,
        // which throws if it is hosted elsewhere.
        if ((activity as VimActivity).errorView)
            showErrorState()
        else if ((activity as VimActivity).functionalErrorView)
            showFunctionalErrorState()
        else {
            (activity as VimActivity).errorView = false
            (activity as VimActivity).functionalErrorView = false
            val contractsLayout = contentView.findViewById<LinearLayout>(ViewIds.contractsList)
            contentView.findViewById<Button>(ViewIds.cancelButton).text = getString(StringIds.cancel)
            // Clearing the rows and the map first means repeated calls, such as after a retry, do
            // not duplicate radio rows.
            contractsLayout.removeAllViewsInLayout()
            radioContracts = mutableMapOf()
            val contracts = SessionManager.contractsManager.getVimEligibleContractItems()
            if (contracts != null) {
                // With exactly one eligible contract, a static card replaces the radio list and no
                // rows are created. isContractSelected and submitUnlock then fall back to that
                // single contract. The !! calls require telco and its publicNumber to be set, and
                // throw otherwise.
                if (contracts.size == 1) {
                    hideContractSelectionError()
                    contentView.findViewById<TextView>(ViewIds.contractsTitle).text = getString(StringIds.singleContractTitle)
                    contentView.findViewById<TextView>(ViewIds.contractsSubtitle).visibility = View.GONE
                    contentView.findViewById<View>(ViewIds.singleContract).visibility = View.VISIBLE
                    contentView.findViewById<ImageView>(ViewIds.singleContractIcon)?.let { showContractIcon(it, contracts[0]) }
                    contentView.findViewById<TextView>(ViewIds.singleContractOffer).text = contracts[0].offerName
                    contentView.findViewById<TextView>(ViewIds.singleContractNumber).text = UiUtils.formatPhoneNumber(contracts[0].telco!!.publicNumber!!)
                    contractsLayout.visibility = View.GONE

                } else {
                    contentView.findViewById<TextView>(ViewIds.contractsTitle).text = getString(StringIds.multipleContractsTitle)
                    contentView.findViewById<TextView>(ViewIds.contractsSubtitle).visibility = View.VISIBLE
                    contentView.findViewById<View>(ViewIds.singleContract).visibility = View.GONE
                    contractsLayout.visibility = View.VISIBLE
                    val inflater = LayoutInflater.from(activity)
                    // One radio row is inflated per contract, with the offer name as title, the
                    // formatted public number as description and the selector icon on the right.
                    contracts.forEachIndexed { index, contract ->
                        val radioItem = inflater.inflate(LayoutIds.contractRadioItem, null, false) as Ob1RadioButtonList
                        radioItem.tvTitle!!.text = contract.offerName
                        radioItem.setDescription(UiUtils.formatPhoneNumber(contract.telco!!.publicNumber!!))
                        radioItem.ivDrawableRight?.let { showContractIcon(it, contract) }
                        if (contracts.size == 1) {
                            radioItem.setChecked(index == 0)
                            contentView.findViewById<TextView>(ViewIds.contractError).visibility = View.GONE
                            (activity as VimActivity).contractId = contract.cid
                        }
                        radioContracts[radioItem] = contract
                        contractsLayout.addView(radioItem)
                    }

                    // Setup click listener each radio button
                    radioContracts.forEach { (item, _) ->
                        item.setChecked((activity as VimActivity).contractId == radioContracts.get(item)?.cid)
                        // The row's checked state was just restored from the activity's
                        // contractId, so a choice made before a reload survives it. A click then
                        // goes to onRadioContractClick.
                        item.setOnClickListener {
                            onRadioContractClick(item)
                        }
                    }
                }
            }
            /* Setup save/cancel button */
            setupViews()
        }
    }

    /**
     * getIconAttr gives a theme attribute for the contract's selector type, and that attribute is
     * resolved to a drawable resource. The image tint list is cleared so the iconColor color
     * filter sets the icon's color.
     */
    private fun showContractIcon(vectorIcon: ImageView, contract: ContractItem) {
        @AttrRes val colorAttrRes = SelectorType.getIconAttr(contract.selectorType, contract)
        val context = requireContext()
        vectorIcon.setColorFilter(UiUtils.getColorFromAttr(context, AttrIds.iconColor))
        vectorIcon.setImageTintList(null)
        vectorIcon.setVisibility(View.VISIBLE)
        val resId = UiUtils.getResourceIdFromAttr(context, colorAttrRes)
        vectorIcon.setImageResource(resId)
    }

    /**
     * Runs at the end of every form rebuild in loadContracts. It restores pendingNumber, then
     * wires the field watcher and both buttons.
     */
    private fun setupViews() {
        numberField = contentView.findViewById(ViewIds.clientNumberField)
        pendingNumber?.let {numberField?.setText(it)}
        submitButton = contentView.findViewById(ViewIds.continueButton)

        //hide error when the user enters text
        numberField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                numberField?.setValidDesign() // hide error on input
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        //Btn Annuler
        val leaveBtn = contentView.findViewById<Button>(ViewIds.cancelButton)
        // Cancel closes the whole activity, not just this fragment.
        leaveBtn.setSafeOnClickListener { requireActivity().finish() }

        //Btn Continuer
        submitButton?.setSafeOnClickListener {
            // check form
            if (isClientNumberValid() && isContractSelected()) {
                // On the valid path the keyboard is hidden and the button is disabled to block
                // repeated submits. The number is saved to pendingNumber before the request is
                // sent.
                clearClientNumberError()
                sendContinueAnalytics()
                UiUtils.hideKeyboard(requireActivity(), numberField!!)
                UiUtils.hideKeyboard(requireActivity(), submitButton!!)
                submitButton?.isEnabled = false
                pendingNumber = numberField?.getText()
                submitUnlock()
            } else {
                // Each check updates its own error, so an unselected contract and a bad number can
                // both be shown after one click.
                if (!isContractSelected())
                    showContractSelectionError()
                else
                    hideContractSelectionError()

                if (!isClientNumberValid())
                    showClientNumberError()
                else
                    clearClientNumberError()
            }
        }
    }

    /**
     * Kotlin's matches needs the whole text to fit the pattern. For example, "0612345678" passes,
     * while "06 12 34 56 78", nine digits or eleven digits all fail.
     */
    private fun isClientNumberValid() : Boolean {
        if (TextUtils.isEmpty(numberField?.getText()))
            return false

        val numberPattern = "[0-9]{10}" // only number of 10 digits
        val text = numberField!!.getText()!!
        if (!text.matches(numberPattern.toRegex()))
            return false

        return true
    }

    /**
     * Returns true if any row is checked, if there is only one row, or if exactly one eligible
     * contract exists. That last case covers the static card, where the map is empty. For example,
     * three rows with none checked give false.
     */
    fun isContractSelected(): Boolean {
        var result = false
        for (radio in radioContracts.keys) {
            if (radioContracts.size == 1 || radio.getChecked()) {
                result = true
                break
            }
        }
        return result || SessionManager.contractsManager.getVimEligibleContractItems()?.size == 1
    }

    /**
     * Resets the field design and the activity's errorNumber flag together.
     */
    private fun clearClientNumberError() {
        numberField?.setValidDesign()
        (activity as VimActivity).errorNumber = false
    }

    /**
     * Saves the chosen contract id on the activity so loadContracts can re-check it. The rows sit
     * in a plain LinearLayout, so keeping only one of them checked is done here by hand.
     */
    private fun onRadioContractClick(item: Ob1RadioButtonList) {
        (activity as VimActivity).contractId = radioContracts[item]?.cid
        contentView.findViewById<TextView>(ViewIds.contractError).visibility = View.GONE//hide error
        (activity as VimActivity).errorContract = false

        // Uncheck other radio button
        radioContracts.forEach {ct -> ct.key.setChecked(item == ct.key)}
    }

    /**
     * Shows the contract error text and sets the activity's errorContract flag to true.
     */
    private fun showContractSelectionError() {
        contentView.findViewById<TextView>(ViewIds.contractError).visibility = View.VISIBLE//show error
        (activity as VimActivity).errorContract = true
    }

    /**
     * Hides the contract error text and resets the activity's errorContract flag.
     */
    private fun hideContractSelectionError() {
        contentView.findViewById<TextView>(ViewIds.contractError).visibility = View.GONE//hide error
        (activity as VimActivity).errorContract = false
    }

    /**
     * The message depends on the field content. An empty field gets the empty-number text, and
     * something like "123" gets the invalid-number text.
     */
    private fun showClientNumberError() {
        numberField?.setErrorDesign(
            getString(
                if (numberField?.getText().isNullOrEmpty()) StringIds.clientNumberEmpty
                else StringIds.clientNumberInvalid
            )
        )
        UiUtils.hideKeyboard(requireActivity(), numberField!!)
        (activity as VimActivity).errorNumber = true
    }

    /**
     * The contract id is taken from the first checked row, or from the only row. Without a row it
     * falls back to the single eligible contract, and it can end up null when none applies. The
     * selected offer name is logged at warning level under TAG.
     */
    private fun submitUnlock() {
        val cid = radioContracts.keys.firstOrNull {
            if (radioContracts.size == 1 || it.getChecked()) {
                AppLogger.warning(TAG, "item selected: ${radioContracts.get(it)?.offerName}")
                return@firstOrNull true
            }
            return@firstOrNull false
        }?.let {
            radioContracts.get(it)?.cid
        } ?: SessionManager.contractsManager.getVimEligibleContractItems()?.singleOrNull()?.cid

        // create model for update request
        val unlockRequest = PortfolioUnlock().apply {
            this.cid = cid
            this.code = numberField?.getText()
        }
        // The result of an earlier submit, which the new observer would get at once, is skipped.
        val previousResult = viewModel.unlockResult.value
        viewModel.unlockPortfolio(unlockRequest)
        // Removing earlier observers keeps repeated submits from stacking observers, each of which
        // would call handleState again.
        viewModel.unlockResult.removeObservers(this)
        viewModel.unlockResult.observe(this) {state ->
            if (state !== previousResult) handleState(state) }
    }

    /**
     * Sent on every onResume, so returning to the screen counts as a new view.
     */
    private fun sendViewAnalytics() {
        AnalyticsManager.sendViewItem(
            null,
            "verification_identite_mobile_formulaire"
        )
    }

    /**
     * Sent only on the valid submit path, before the request goes out.
     */
    private fun sendContinueAnalytics() {
        AnalyticsManager.sendSelectContent(
            "bandeau",
            "continuer",
            "verification_identite_mobile_formulaire",
            null
        )
    }

    /**
     * The flag makes loadContracts bring back this screen on resume. Its button clears the flag,
     * returns to the form and reloads it. The cancel button is relabelled to open the in-app
     * "compte" link and then finish the activity, and the continue button is hidden.
     */
    private fun showFunctionalErrorState() {
        (activity as VimActivity).functionalErrorView = true
        showLayout(LayoutIds.feedback)
        val feedbackView = contentView.findViewById<View>(ViewIds.feedbackView) as Ob1FeedbackView
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.btDefault.text = getString(StringIds.functionalErrorButton)
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setSafeOnClickListener {
            (activity as VimActivity).functionalErrorView = false
            showLayout(LayoutIds.vimForm)
            loadContracts()
        }
        val subscribeBtn = contentView.findViewById<Button>(ViewIds.continueButton)
        subscribeBtn.visibility = View.GONE
        val contactBtn = contentView.findViewById<Button>(ViewIds.cancelButton)
        contactBtn.visibility = View.VISIBLE
        contactBtn.text = getString(StringIds.goToAccount)
        contactBtn.setSafeOnClickListener {
            LinkProvider(Link(inApp = "compte")).launchWithAnalyticsDefaults(requireContext())
            activity?.finish()
        }
        feedbackView.setTitleOrGenericMessage(getString(StringIds.functionalErrorTitle))
        feedbackView.setDescriptionOrGenericMessage(getString(StringIds.functionalErrorDescription))

        showContent(true)
    }

    /**
     * Title and description default to the generic error texts when no ids are passed; onResume
     * passes the contracts-unavailable pair. Retry clears errorView, shows the form layout and
     * reloads the contracts.
     */
    private fun showErrorState(titleId: Int? = null, descriptionId: Int? = null) {
        (activity as VimActivity).errorView = true
        showLayout(LayoutIds.feedback)
        val feedbackView = contentView.findViewById<View>(ViewIds.feedbackView) as Ob1FeedbackView
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.btDefault.text = getString(StringIds.retry)
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setSafeOnClickListener {
            (activity as VimActivity).errorView = false
            showLayout(LayoutIds.vimForm)
            loadContracts()
        }
        val subscribeBtn = contentView.findViewById<Button>(ViewIds.continueButton)
        subscribeBtn.visibility = View.GONE
        val contactBtn = contentView.findViewById<Button>(ViewIds.cancelButton)
        contactBtn.visibility = View.VISIBLE
        contactBtn.text = getString(StringIds.goToAccount)
        contactBtn.setSafeOnClickListener {
            LinkProvider(Link(inApp = "compte")).launchWithAnalyticsDefaults(requireContext())
            activity?.finish()
        }
        feedbackView.setTitleOrGenericMessage(getString(titleId ?: StringIds.errorTitle))
        feedbackView.setDescriptionOrGenericMessage(getString(descriptionId ?: StringIds.errorDescription))

        showContent(true)

    }

    /**
     * Hands navigation to UiUtils.setFragment with VimConfirmationFragment under that tag.
     */
    private fun openConfirmation() {
        UiUtils.setFragment(requireActivity(), VimConfirmationFragment(), "VimConfirmationFragment")
    }

    companion object {
        /**
         * Log tag used by submitUnlock when it reports the selected offer.
         */
        private const val TAG = "VimHomeFragment"
    }
}
