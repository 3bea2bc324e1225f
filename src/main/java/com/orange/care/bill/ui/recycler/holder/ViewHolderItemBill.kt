/*
 * Binds one bill history row. bind casts the adapter item at its position to BillHistoItem and
 * lets bindBill fill the date, amount, optional balance and accessibility description. It then
 * picks the trailing icon from the position, the unpaid amount and the row above. setBillIcon both
 * draws that icon and wires its tap: a BillTitle payload opens an info dialog through
 * showPdfInfoDialog, and a String payload opens the bill home screen through openLastBill. A tap
 * on the whole row goes to openPdf, which reads the bill stored by the latest bind.
 */
package com.orange.care.bill.ui.recycler.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.bill.viewholder.BillViewHolder
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.bill.model.PDFInfo
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillTitle
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.bill.ui.BillPDFDialogFragment
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import kotlin.math.abs

class ViewHolderItemBill(private val customerId: String, adapter: BillListRecyclerAdapter, v: View,
                         private val activity: FragmentActivity,
                         private val billsAndPayment: BillsAndPayment?)
    : BillViewHolder(adapter, v) {

    /**
     * Set on every bind and read later by openPdf from the row click listener; reading it before
     * the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var bill: BillHistoItem

    /**
     * Looked up once per holder and kept nullable, but each of these six views is unwrapped with
     * !! during bind, so the item layout must contain every one of these ids.
     */
    private val contentView: View? = v.findViewById(ViewIds.billItemLayout)
    private val dateView: TextView? = v.findViewById(ViewIds.billDateText)
    private val balanceView: TextView? = v.findViewById(ViewIds.billBalanceText)
    private val amountView: TextView? = v.findViewById(ViewIds.billAmountText)
    private val iconView: ImageView? = v.findViewById(ViewIds.billActionIcon)
    private val statusIconView: ImageView? = v.findViewById(ViewIds.billStatusIcon)

    override fun bind(position: Int) {
        // A different item type at this position makes the cast throw ClassCastException.
        bill = items[position] as BillHistoItem
        var previousBill: BillHistoItem?
        val context = this.context
        bindBill(context, bill)
        // The first row always gets the last-bill icon, whose String payload makes a tap open the
        // bill home screen; it is tinted only when the dark theme is on.
        if (position == 0) {
            setBillIcon(UiUtils.getResourceIdFromAttr(context, AttrIds.lastBillIcon),
                    context, "Lastclick", context.resources.getString(StringIds.lastBillIconDescription),
                    UIUtils.isDarkThemeEnabled(this.context))
        } else {
            // For the other rows, a null unpaid amount gives no icon and no icon tap, a non-zero
            // one gives the info icon only when the row above has a balance, and zero gives the
            // paid icon.
            if (bill.unpaidAmount == null) {
                clearBillIcon()
            } else if (bill.unpaidAmount != 0) {
                // position is at least 1 here, so this reads the row just above; as? yields null
                // when that row is not a bill, which leads to clearBillIcon.
                previousBill = items[(position - 1).coerceAtLeast(0)] as? BillHistoItem
                // only when the previous bill still has a balance
                if (previousBill?.balance != null && previousBill?.balance != 0.0) {
                    // The listener captures this same object, so the title and label set below are
                    // what the dialog shows on tap.
                    val billTitle = BillTitle()
                    setBillIcon(UiUtils.getResourceIdFromAttr(context, AttrIds.billInfoIcon), context, billTitle,
                            context.resources.getString(StringIds.billInfoIconDescription), false)
                    billTitle.title = context.resources
                            .getString(StringIds.billInfoTitle, UiUtils.formatFrenchDate(bill.date))

                    if (bill.unpaidAmount != null && bill.unpaidAmount != 0) {
                        // The sign picks the wording: 1500 gives the unpaid label with
                        // formatEuroPrice(1500), while -1500 gives the credit label and abs turns
                        // it into 1500 as well.
                        if (bill.unpaidAmount!! > 0) {
                            billTitle.label = context.resources.getString(StringIds.billInfoUnpaidLabel,
                                    UiUtils.formatEuroPrice(this.context, bill.unpaidAmount!!))
                        } else {
                            billTitle.label = context.resources.getString(StringIds.billInfoCreditLabel,
                                    UiUtils.formatEuroPrice(this.context, abs(bill.unpaidAmount!!)))
                        }
                    }
                    setBillIcon(UiUtils.getResourceIdFromAttr(context, AttrIds.billInfoIcon), context, billTitle,
                            context.resources.getString(StringIds.billInfoIconDescription), false)
                } else {
                    clearBillIcon()
                }
            } else {
                // An unpaid amount of 0 means the bill is paid. No info object is passed, so any
                // click listener from a previous bind is removed first.
                iconView!!.setOnClickListener(null)
                setBillIcon(UiUtils.getResourceIdFromAttr(context, AttrIds.billPaidIcon), context, null, null, false)
            }
        }
        // openPdf reads the bill field when tapped, so a recycled row opens the PDF of the bill
        // bound last.
        itemView.setSafeClickListener {
            // onclick on recyclerview item
            openPdf()
        }
    }

    fun openPdf() {
        AppLogger.warning("BillListFragment", "onPDFClick")
        // Without a date parsed from the PDF link, nothing is sent to analytics and no viewer
        // opens.
        val pdfInfo: PDFInfo = PDFInfo.convert(bill.hrefPdf)
        if (pdfInfo.date != null) {
            AnalyticsManager.sendSelectContent(
                    "information_facture", "telechargement_facture_${pdfInfo.date}",
                    "historique_facture", "telechargement_facture_${pdfInfo.date}",
                    null, null, customerId, null, null
            )
            // The parsed date is used in the analytics label first, then replaced by the bill's
            // own date before the dialog is shown.
            pdfInfo.date = bill.date
            BillPDFDialogFragment.showBill(activity, pdfInfo, customerId)
        }
    }

    /**
     * Shows the BillTitle title and label; the back key or OK closes it, but a touch outside does
     * not.
     */
    fun showPdfInfoDialog(popup: BillTitle) {
        AppLogger.warning("BillListFragment", "onPDFInfoClick")
        val dialog = AlertDialog.Builder(this.activity, CoreApplication.themeDialog)
            .setCancelable(true)
            .setTitle(popup.title)
            .setMessage(popup.label)
            .setPositiveButton(StringIds.dialogOk, null)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Reached from the first row's icon through its String payload; logs the tap and opens
     * BillHomeActivity for this customer.
     */
    fun openLastBill() {
        AppLogger.warning("BillListFragment", "onPDFLastBillClick")
        AnalyticsManager.sendSelectContent(
            "information_facture",
            "consulter_la_derniere_facture",
            "historique_facture",
            "consulter_la_derniere_facture",
            null, null, customerId, null, null
        )
        activity.startActivity(
            BillHomeActivity.createIntent(context, customerId),
        )
    }
    /**
     * info is an untyped payload: a BillTitle or a String installs a click listener, and any other
     * value, null included, keeps the listener already on the icon. context must be non-null even
     * without tinting, because the status icon is always retinted.
     */
    fun setBillIcon(
        @DrawableRes drawableId: Int, context: Context?, info: Any?,
        accessibilityContent: String?, applyFilterColor: Boolean,
    ) {
        if (info is BillTitle) {
            iconView!!.setSafeClickListener { showPdfInfoDialog(info) }
        } else if (info is String) {
            iconView!!.setSafeClickListener { openLastBill() }
        }
        iconView!!.setImageResource(drawableId)
        if (applyFilterColor) {
            val color = UiUtils.getColorFromAttr(context!!, if (UIUtils.isDarkThemeEnabled(context))
                AttrIds.primaryIconTint else AttrIds.secondaryIconTint)
            iconView.setColorFilter(color)
        } else {
            iconView.clearColorFilter()
        }
        // A null description leaves the one set by an earlier bind in place.
        if (accessibilityContent != null) {
            iconView.contentDescription = accessibilityContent
        }

        statusIconView!!.setColorFilter(UiUtils.getColorFromAttr(context!!, AttrIds.primaryIconTint))

    }

    /**
     * Removes both the image and the listener, so a recycled row shows no icon and ignores taps
     * there.
     */
    fun clearBillIcon() {
        iconView!!.setImageDrawable(null)
        iconView.setOnClickListener(null)
    }

    /**
     * A non-zero balance shows its absolute value truncated to Int, so 12.7 and -12.7 both format
     * as 12, with the wording chosen by sign; otherwise the balance line is hidden. amount is
     * unwrapped on every path, so it must be non-null.
     */
    fun bindBill(context: Context, bill: BillHistoItem) {
        dateView!!.text = UiUtils.formatFrenchDate(bill.date)
        if (bill.balance != null && bill.balance != 0.0) { //we present balance
            balanceView!!.visibility = View.VISIBLE
            if (bill.balance!! > 0) {
                balanceView.text = context.resources.getString(StringIds.billBalanceToPay,
                        UiUtils.formatEuroPrice(context, abs(bill.balance!!).toInt()))
            } else {
                balanceView.text = context.resources.getString(StringIds.billBalanceCredit,
                        UiUtils.formatEuroPrice(context, abs(bill.balance!!).toInt()))
            }
            val stringTemplate = context.getString(StringIds.billDescriptionWithInfo)
            // The description gets the raw signed balance as text, so -12.7 is written as "-12.7".
            val contentDescription = String.format(stringTemplate,
                    UiUtils.formatFrenchDate(bill.date),
                    UiUtils.formatEuroPrice(context, bill.amount!!),
                    bill.balance.toString())
            contentView!!.contentDescription = contentDescription
        } else {
            balanceView!!.visibility = View.GONE
            // With no balance, a non-zero unpaid amount uses the short template, and a zero or
            // null one uses the longer template filled with the no-balance text.
            if (bill.unpaidAmount != null && bill.unpaidAmount != 0) {
                val stringTemplate = context.getString(StringIds.billDescription)
                val contentDescription = String.format(stringTemplate,
                        UiUtils.formatFrenchDate(bill.date),
                        UiUtils.formatEuroPrice(context, bill.amount!!))
                contentView!!.contentDescription = contentDescription
            } else {
                val stringTemplate = context.getString(StringIds.billDescriptionWithInfo)
                val contentDescription = String.format(stringTemplate,
                        UiUtils.formatFrenchDate(bill.date),
                        UiUtils.formatEuroPrice(context, bill.amount!!),
                        context.getString(StringIds.billNoBalanceInfo))
                contentView!!.contentDescription = contentDescription
            }
        }
        amountView!!.text = UiUtils.formatEuroPrice(context, bill.amount!!)

        // Applies the same tint that setBillIcon gives the status icon, so rows that skip
        // setBillIcon get it too.
        val accentColor = UiUtils.getColorFromAttr(context, AttrIds.primaryIconTint)
        statusIconView!!.setColorFilter(accentColor)

    }
}
