/*
 * Shows a paper-bill screen for one contract and, once the user confirms, sends an unsubscribe
 * request and moves to a confirmation screen. The contract id comes from the fragment arguments
 * and is shared with the view model before the screen is filled. The screen's text comes from the
 * paper-bill format data that EvvaLorRegistry holds for that contract. The validate button opens a
 * confirm dialog, and only the dialog's positive button calls the view model and starts observing
 * its result. A success clears the back stack and shows BillConfirmFragment in "unsubscribe" mode,
 * while a failure shows that fragment with the error messages.
 */
package com.orange.care.evvalor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import evvalor.EvvaLorRegistry
import com.orange.orangeetmoi.R.dimen as DimenRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.billing.confirm.BillConfirmFragment
import app.appointment.state.LoadResult

class BillUnsubscribeFragment : BaseFragment() {

    /**
     * Stays null until onActivityCreated reads it from the arguments; it is sent as the analytics
     * cid and passed to every confirmation screen.
     */
    var contractId: String? = null
    val viewModel: EvvaLorViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(getString(StringIds.unsubscribe_title))
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        // The view model needs the id before unsubscribeEvvaLor can be called from the dialog, so
        // it is set before populateView wires the button.
        viewModel.contractId = contractId
        populateView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The null-safe calls skip the header quietly when the base view is null or has no
        // header_text view.
        view?.findViewById<TextView>(IdRes.header_text).let {
            it?.setText(StringIds.unsubscribe_header)
            it?.visibility = View.VISIBLE
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(
            null, "souscription_facture_papier", "factures",
            cid = contractId
        )
    }

    fun populateView() {
        showLayout(LayoutIds.bill_unsubscribe)

        // Requires a contract id in the arguments and a registered manager with loaded
        // evvaLor; any missing one throws.
        val bsManager = EvvaLorRegistry.instance.getManager(contractId!!)!!
        val evvaLor = bsManager.evvaLor!!
        // The host activity must be a SinglePaneActivity when a format title exists, or this cast
        // throws.
        if (evvaLor.format != null && evvaLor.format?.title != null) {
            (activity as SinglePaneActivity).updateSubtitle(evvaLor.format?.title)
        }

        // When the format or its button is missing, paperBill is null and each section below falls
        // back: the header is hidden, the title is empty, no labels are added and the button keeps
        // its layout defaults with no click listener.
        val paperBill = if (evvaLor.format?.button != null) evvaLor.format?.button?.paperBill else null

        val modHeader = paperBill?.modificationsHeader
        if (modHeader != null) {
            requireView().findViewById<TextView>(IdRes.modifications_header).let {
                it.visibility = View.VISIBLE
                it.text = modHeader
            }
        } else {
            requireView().findViewById<TextView>(IdRes.modifications_header).visibility = View.GONE
        }

        val titleText = paperBill?.title ?: ""
        requireView().findViewById<TextView>(IdRes.paper_bill_title).text = titleText

        val labelList = requireView().findViewById<LinearLayout>(IdRes.label_items_container)
        val leftPadding = resources.getDimensionPixelSize(DimenRes.label_horizontal_padding)
        // Only the first row gets top padding, so the block is spaced once from what sits above
        // it. For three labels, row 0 is padded (left, top, left, 0) and rows 1 and 2 are padded
        // (left, 0, left, 0).
        paperBill?.labelItems?.forEachIndexed { index, label ->
            val labelView = View.inflate(context, LayoutIds.label_item, null)
            labelView.findViewById<TextView>(IdRes.label_text).text = label
            val topPadding = requireContext().resources.getDimensionPixelSize(DimenRes.label_top_padding)
            if (index == 0)
                labelView.setPadding(leftPadding, topPadding, leftPadding, 0)
            else
                labelView.setPadding(leftPadding, 0, leftPadding, 0)

            labelList.addView(labelView)
        }

        val buttonLabel = paperBill?.buttonLabel
        // The click listener is attached only when a label exists, so without one the button does
        // nothing.
        buttonLabel?.let {
            val validateButton = requireView().findViewById<Button>(IdRes.validate_button)
            validateButton.text = buttonLabel
            validateButton.setOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "validation", buttonLabel, "souscription_facture_papier", "factures",
                    cid = contractId
                )
                showCancelConfirmationDialog()
            }
        }

        setLoading(true)
    }

    /**
     * Puts the error screen on the back stack, so Back returns to this form.
     */
    fun goToConfirmationWithError(vararg errors: Any) {
        val fragment = BillConfirmFragment.newInstance("unsubscribe", contractId, *errors)
        UiUtils.replaceFragmentWithBackStack(requireActivity(), fragment, "BillConfirmSubscriptionFragment")
    }

    /**
     * Uses setFragment instead of the back-stack variant. It is called after onSubscriptionSuccess
     * has already popped the stack.
     */
    fun goToConfirmation(vararg errors: Any) {
        val fragment = BillConfirmFragment.newInstance("unsubscribe", contractId, *errors)
        UiUtils.setFragment(requireActivity(), fragment, "BillConfirmSubscriptionFragment")
    }

    fun showCancelConfirmationDialog() {
        AnalyticsManager.sendViewItem(
            null, "confirmation_souscription_facture_papier", "factures",
            cid = contractId
        )
        // The dialog can be dismissed with Back but not by touching outside it, and the negative
        // button only closes it.
        AlertDialog.Builder(requireActivity(), CoreApplication.getAlertDialogTheme())
                .setCancelable(true)
                .setMessage(StringIds.unsubscribe_confirm_message)
                .setPositiveButton(StringIds.dialog_validate) { _, _ ->
                    AnalyticsManager.sendSelectContent(
                        "validation", "valider", "souscription_facture_papier", "factures",
                        cid = contractId
                    )
                    setLoading(false)
                    viewModel.unsubscribeEvvaLor()
                    // The observer is tied to the view lifecycle, so it stops once this view is
                    // destroyed.
                    viewModel.evvaLor.observe(viewLifecycleOwner) { state ->
                        when (state) {
                            is LoadResult.Loading -> setLoading(false)
                            is LoadResult.Success -> onSubscriptionSuccess(state.data)
                            is LoadResult.Failure -> showError(state.exception)
                        }
                    }

                }
                .setNegativeButton(StringIds.dialog_cancel) { _, _ -> }
                .show().apply { setCanceledOnTouchOutside(false) }
    }

    fun showError(e: Throwable?) {
        // An error that arrives while the fragment is not resumed is dropped, and no error screen
        // is shown.
        if (isResumed) {
            val userMessage = (e as? ErableException)?.userMessage
            val userSubMessage = (e as? ErableException)?.userSubMessage
            // A missing message, or a throwable that is not an ErableException, is passed as an
            // empty string so the error screen is still shown.
            goToConfirmationWithError(userMessage ?: "", userSubMessage ?: "")
        }
    }

    fun onSubscriptionSuccess(evvaLor: EvvaLor?) {
        AnalyticsManager.sendViewItem(
            itemName = "validation_souscription_facture_papier",
            cid = contractId
        )
        // 1: pop the whole back stack inclusively
        requireFragmentManager().popBackStack(null, 1)
        goToConfirmation()
    }
}
