/*
 * Shows a detailed recap of the last bill in the BillsAndPayment passed through the fragment
 * arguments, for the session's current contract. onCreate reads the bill and resolves the
 * contract, and onCreateView titles the host activity with the bill date. onViewCreated binds the
 * views, fills the contract header and calls refreshDetails. refreshDetails walks the bill's
 * aggregation levels 2 to 5 into rows and separators in one container, then sets the total, the
 * optional bot area and the PDF button. Analytics events are sent on resume and on button clicks,
 * tagged with the contract's cid.
 */
package com.orange.care.bill.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.common3.capitalizeFirst
import app.common3.isNotNull
import app.core.resources.DimenRes
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.bill.model.PDFInfo
import com.orange.care.bill.model.bill.zoom.AggregationLevel2
import com.orange.care.bill.model.bill.zoom.AggregationLevel4
import com.orange.care.bill.model.bill.zoom.AggregationLevel5
import com.orange.care.bill.model.bill.zoom.BillBotLink
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.portfolio.model.ContractItem

class BillZoomRecapFragment : BaseFragment() {

    /**
     * Read from the "BILL_KEY" argument in onCreate; if it is null, refreshDetails adds no rows,
     * the total shows 0 and buildPDFButton receives null.
     */
    private var billsAndPayment: BillsAndPayment? = null
    /**
     * Resolved once in onCreate from the current contract id; its cid tags every analytics call
     * and the PDF dialog.
     */
    private var contractItem: ContractItem? = null
    /**
     * Stored in onCreateView and reused by every add method, so rows can only be built after
     * onCreateView has run; otherwise this lateinit access throws.
     */
    private lateinit var layoutInflater: LayoutInflater
    /**
     * Cleared and refilled by refreshDetails; bound in onViewCreated before the first refresh.
     */
    private lateinit var llContainerDetails: LinearLayout
    private lateinit var btDownloadPdf: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billsAndPayment = arguments?.getSerializable("BILL_KEY") as BillsAndPayment?
        with(SessionManager) {
            contractItem = contractsManager.getContractItem(contractsManager.currentContractId())
        }
    }

    /**
     * The host activity must be a BottomNavigationActivity for the cast below to succeed; the
     * title uses the last bill's date, which may be null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutInflater = inflater
        activity?.let { act ->
            val billDate = billsAndPayment?.lastBill?.date
            val title = getString(StringIds.zoomTitle, UiUtils.formatFrenchDate(billDate))
            (act as BottomNavigationActivity).setTitle(title)
            act.setupBackAction()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this view event is sent each time the screen comes back, not
        // only once.
        AnalyticsManager.sendViewItem(
            itemId = "zoom_detail",
            itemName = "zoom_facture",
            itemCategory = "facture",
            contentType = "information_facture",
            cid = contractItem?.cid
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHomeUpEnabled(true)

        setContentView(LayoutIds.zoomRecapLayout)
        llContainerDetails = view.findViewById(ViewIds.zoomDetails)
        btDownloadPdf = view.findViewById(ViewIds.zoomDownloadPdf)

        view.findViewById<TextView>(ViewIds.zoomContractTitle)?.apply {
            val offerName = contractItem?.offerName?.capitalizeFirst()
            // With no contract or no public number, an empty string is formatted, and with no
            // offer name the text starts with " - ".
            val phoneNumber = UiUtils.formatPhoneNumber(contractItem?.telco?.publicNumber ?: "")
            text = "${offerName ?: ""} - $phoneNumber"
        }

        // Needs llContainerDetails and btDownloadPdf bound just above.
        refreshDetails()
    }

    // Add new level2 item
    private fun addLevel2Item(item: AggregationLevel2, isFirst: Boolean) {
        // Inflating against the container without attaching yields layout params of the
        // container's type, which are cast to MarginLayoutParams and edited before addView. The
        // title falls back to item.title when titleDetail is missing. Example: the first item with
        // level3 children gets top margin 0 and keeps its bottom margin; a later item without
        // children keeps its top margin and gets bottom margin 0.
        val rootLayout = layoutInflater.inflate(LayoutIds.zoomLevel2Item, llContainerDetails, false)
        val titleDetail = if (isNotNull(item.titleDetail)) item.titleDetail else item.title
        val params = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        // No bottom margin if no children
        val bottomMargin = if(item.aggregationLevel3?.isNotEmpty() == true) params.bottomMargin else 0
        // No top margin for the first item
        val topMargin = if(isFirst) 0 else params.topMargin
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, bottomMargin)

        rootLayout.findViewById<TextView>(ViewIds.zoomLevel2Title).apply {
            text = titleDetail?.capitalizeFirst()
            contentDescription = item.accessibleTitleDetail ?:""
        }
        rootLayout.findViewById<TextView>(ViewIds.zoomLevel2Amount).apply {
            // A missing amount is shown as a formatted zero, not hidden.
            text = UiUtils.formatEuroPrice(requireContext(), item.includingTaxesAmount ?: 0)
        }
        llContainerDetails.addView(rootLayout)
    }

    // Add new level4 item
    private fun addLevel4Item(item: AggregationLevel4) {
        // A level4 row shows only its subtitle; with no subtitle the view is hidden instead of
        // left blank.
        val rootLayout = layoutInflater.inflate(LayoutIds.zoomLevel4Item, llContainerDetails, false)

        val subtitle = item.subtitle
        if (subtitle != null) {
            rootLayout.findViewById<TextView>(ViewIds.zoomLevel4Subtitle).text = subtitle.capitalizeFirst()
        } else {
            rootLayout.findViewById<TextView>(ViewIds.zoomLevel4Subtitle).visibility = View.GONE
        }
        llContainerDetails.addView(rootLayout)
    }

    // Add new level5 item
    private fun addLevel5Item(item: AggregationLevel5, isLast: Boolean) {
        // isLast is computed by refreshDetails; when true the row's bottom margin is set to 0.
        val rootLayout = layoutInflater.inflate(LayoutIds.zoomLevel5Item, llContainerDetails, false)

        rootLayout.findViewById<TextView>(ViewIds.zoomLevel5Invoiced).apply {
            text = item.invoiced?.capitalizeFirst()
        }

        if (isLast) {
            val params = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
        }

        // Display in priority amount, then amountDetail or nothing
        if (isNotNull(item.amount)) {
            // amount wins even when amountDetail is also set; amountDetail is shown as raw text,
            // unformatted.
            rootLayout.findViewById<TextView>(ViewIds.zoomLevel5Amount).apply {
                text = UiUtils.formatEuroPrice(requireContext(), item.amount ?: 0)
            }
        } else if (isNotNull(item.amountDetail)) {
            rootLayout.findViewById<TextView>(ViewIds.zoomLevel5Amount).apply {
                text = item.amountDetail
            }
        } else {
            rootLayout.findViewById<TextView>(ViewIds.zoomLevel5Amount).visibility = View.GONE
        }

        llContainerDetails.addView(rootLayout)
    }

    // Add a separator
    private fun addSeparator() {
        // The same section margin is applied on all four sides of each separator.
        val rootLayout = layoutInflater.inflate(LayoutIds.separatorItem, llContainerDetails, false)
        // Apply margin to all sides
        val sectionMargin = resources.getDimension(DimenRes.sectionMargin).toInt()
        val params = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(sectionMargin, sectionMargin, sectionMargin, sectionMargin)
        llContainerDetails.addView(rootLayout)
    }

    // Set total amount
    private fun setTotalAmount(amount: Int) {
        // Does nothing if the fragment has no view yet, since the lookup is null-safe.
        view?.findViewById<TextView>(ViewIds.zoomTotalAmount)?.apply {
            text = UiUtils.formatEuroPrice(requireContext(), amount)
        }
    }

    // Build PDF download button
    private fun buildPDFButton(pdfLink: String?) {
        // The click listener converts the link on each click; if the result has no date, neither
        // the analytics event nor the dialog happens.
        if (isNotNull(pdfLink)) {
            btDownloadPdf.visibility = View.VISIBLE
            btDownloadPdf.setOnSafeClickListener {
                val pdf = PDFInfo.convert(pdfLink)
                if (pdf.date != null) {
                    AnalyticsManager.sendSelectContent(
                        contentType = "information_facture",
                        itemId = "telecharger",
                        itemName = "zoom_facture",
                        itemCategory = "facture_pdf",
                        cid = contractItem?.cid
                    )
                    // An empty cid is passed when no contract was found.
                    BillPDFDialogFragment.showBill(requireActivity(), pdf, contractItem?.cid ?: "")
                }
            }
        } else {
            btDownloadPdf.visibility = View.GONE
        }
    }

    // (Re)fill detail list from bills
    private fun refreshDetails() {
        // Clean up
        llContainerDetails.removeAllViews()

        // Get data from bill and loop through it
        billsAndPayment?.lastBill?.aggregationLevel2?.forEachIndexed { i, level2 ->
            addLevel2Item(level2, i == 0)
            // Level3 entries add no row of their own: each level4 adds its subtitle row, then its
            // level5 rows, then possibly a separator. isLastLevel3 marks the final level3 block of
            // the current level2.
            level2.aggregationLevel3?.forEachIndexed { j, level3 ->
                val isLastLevel3 = level2.aggregationLevel3?.lastIndex == j
                level3.aggregationLevel4?.forEachIndexed { k, level4 ->
                    addLevel4Item(level4)
                    level4.aggregationLevel5?.forEachIndexed { m, level5 ->
                        val isLastLevel5 = level4.aggregationLevel5.lastIndex == m
                        // The last item of a block drops its bottom margin
                        addLevel5Item(level5,
                                when {
                                    // Example: with one level3 block, only the last level5 under
                                    // each level4 is marked last.
                                    isLastLevel5 && isLastLevel3 -> true
                                    // With two or more level3 blocks, every level5 in a non-final
                                    // block is marked last, so rows before a separator lose their
                                    // bottom margin.
                                    level2.aggregationLevel3?.size ?: 0 > 1 && !isLastLevel3 -> true
                                    else -> false
                                })
                    }
                    // A level4 that is not the last in its level3 is always followed by a
                    // separator. The last one gets one only if more level3 blocks follow in this
                    // level2. Example: blocks A with two level4s and B with one give separators
                    // after A1 and A2, none after B1.
                    if (k == level3.aggregationLevel4.lastIndex) {
                        // Separator after each level3 block except the last one
                        if (level2.aggregationLevel3?.size ?: 0 > 1 && !isLastLevel3) {
                            addSeparator()
                        }
                    } else {
                        addSeparator()
                    }
                }
            }
        }

        // A null bill or amount shows a total of 0.
        setTotalAmount(billsAndPayment?.lastBill?.amount ?: 0)

        // Without a bot link the bot area is left as the layout defines it.
        billsAndPayment?.lastBill?.bot?.let { bot ->
            buildBotArea(bot)
        }

        buildPDFButton(billsAndPayment?.lastBill?.hrefPdf)
    }

    /**
     * Reveals the bot area and sets its text and button label from the link. A click opens
     * bot.link through LinkProvider with this screen's analytics parameters. Every lookup is
     * null-safe, so nothing happens when the fragment has no view.
     */
    private fun buildBotArea(bot: BillBotLink) {
        view?.findViewById<LinearLayout>(ViewIds.botArea)?.apply {
            visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(ViewIds.botText)?.apply {
            text = bot.text
        }

        view?.findViewById<Button>(ViewIds.botButton)?.let {
            it.text = bot.button
            it.setOnSafeClickListener {
                LinkProvider(bot.link).launchWithAnalyticsDefaults(
                    context = requireContext(),
                    contentType = "information_facture",
                    itemId = "je_vous_renseigne_generique",
                    itemCategory = "information_facture",
                    itemName = "zoom_facture",
                    cid = contractItem?.cid
                )
            }
        }
    }
}
