/*
 * Shows one historic bill as a list row. bind casts the item at its position to OldBill, clears
 * the reused link icon, fills the date, amount, accessibility text and status tint, then makes the
 * whole row clickable. A click sends an analytics event and opens the PDF dialog for that bill,
 * using the contract id given at construction.
 */
package com.orange.care.bill.ui.recycler.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.bill.viewholder.BillViewHolder

import com.orange.care.bill.model.OldBill
import com.orange.care.bill.ui.BillPDFDialogFragment
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener

class ViewHolderItemOldBill(
    cid: String,
    billListRecyclerAdapter: BillListRecyclerAdapter,
    v: View,
    private val activity: FragmentActivity
) : BillViewHolder(billListRecyclerAdapter, v) {

    lateinit var oldBill: OldBill
    private val rootView: View? = v.findViewById(ViewIds.billItemRoot)
    val dateBill: TextView? = v.findViewById(ViewIds.billDate)
    private val detailsBill: TextView? = v.findViewById(ViewIds.billDetails)
    private val amountBill: TextView? = v.findViewById(ViewIds.billAmount)
    private val linkIcon: ImageView? = v.findViewById(ViewIds.billLinkIcon)
    private val statusDot: ImageView? = v.findViewById(ViewIds.billStatusDot)
    private val contractId = cid
    private val oldBillLayout = v

    override fun bind(position: Int) {
        // The cast throws if the adapter puts any other item type at this position. The field is
        // kept because the click handler reads it later.
        oldBill = items[position] as OldBill
        // Holders are reused, so the icon and listener left over from an earlier row are removed
        // first.
        clearIconState()
        bindBillDetails(context,oldBill)
        // The listener is replaced on every bind. Since it reads the field at click time, it
        // always acts on the bill bound last.
        oldBillLayout.setSafeClickListener {
            onOldPdfClick()
        }
    }

    /**
     * Tracks the download and opens the PDF of the old bill when it has a date.
     */
    fun onOldPdfClick() {
        AppLogger.warning("BillListFragment", "onOldPDFClick")
        // A bill with no date does nothing on click: no event is sent and no dialog opens.
        if (oldBill.date != null) {
            AnalyticsManager.sendSelectContent(
                "information_facture",
                "telechargement_facture_" + oldBill.date,
                "historique_facture",
                "telechargement_facture_" + oldBill.date,
                cid = contractId
            )

                BillPDFDialogFragment.showOldBill(activity, oldBill, contractId)

        }
    }

    fun clearIconState() {
        linkIcon!!.setImageDrawable(null)
        linkIcon!!.setOnClickListener(null)
    }

    fun bindBillDetails(context: Context, oldBill: OldBill) {
        // Each view lookup is asserted non-null, so a layout missing any of these ids makes
        // binding throw.
        dateBill!!.text = UiUtils.formatFrenchDate(oldBill.date)
        detailsBill!!.visibility = View.GONE
        // The accessibility text fills the resource format with the date and the price. A null
        // amount makes this line throw, and the amount label below as well.
        val billInfo = String.format(
            context.getString(StringIds.billContentDescription),
            UiUtils.formatFrenchDate(oldBill.date),
            UiUtils.formatEuroPrice(context,oldBill.amount!!)
        )
        rootView!!.contentDescription = billInfo
        amountBill!!.text = UiUtils.formatEuroPrice(context,oldBill.amount!!)
        statusDot!!.setColorFilter(UiUtils.getColorFromAttr(context, AttrIds.statusDotColor))
    }

}
