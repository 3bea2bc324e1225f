/*
 * Flattens a BillsAndPayment into one mixed list of rows and shows each row with a holder chosen
 * by its class. setBillsAndPayment, which init also calls, stores the data and runs updateItems.
 * updateItems rebuilds items and then redraws the whole list. getItemViewType maps each row's
 * class to a number, and onCreateViewHolder maps that number to a holder and layout. Every holder
 * receives this adapter and is bound only by position.
 */
package com.orange.care.bill.ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import app.bill.viewholder.BillViewHolder
import app.bill.viewholder.DoubleTextHolder
import app.bill.viewholder.EmptyHolder
import app.bill.viewholder.SingleTextHolder
import app.bill.viewholder.SubtitleBarHolder
import app.common3.AppLogger
import app.core.resources.LayoutIds
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.ui.recycler.holder.ViewHolderItemBill
import com.orange.care.bill.ui.recycler.holder.ViewHolderItemMoreBill
import com.orange.care.bill.ui.recycler.holder.ViewHolderItemOldBill
import com.orange.care.core.ui.BaseFragment
import java.io.Serializable

class BillListRecyclerAdapter(
    private val fragment: BaseFragment,
    val context: Context,
    private val pBillsAndPayment: BillsAndPayment?,
    private val contractId: String,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<BillViewHolder>() {
    /**
     * Data currently shown; setBillsAndPayment compares it with incoming data to decide whether to
     * rebuild.
     */
    private var bills: BillsAndPayment? = null
    /**
     * The getter is renamed on the JVM because the explicit getItems() below would otherwise clash
     * with it.
     */
    @get:JvmName("itemList")
    val items = ArrayList<Any>()
    private var mode: Int = 1

    init {
        setBillsAndPayment(pBillsAndPayment)
    }

    /**
     * Header markers hold no data; only their class matters to getItemViewType, and each uses
     * identity equality.
     */
    class HeaderOldBills : Serializable
    class HeaderOldBill : Serializable
    class HeaderOldBillsError : Serializable
    class HeaderOldBillsEmpty : Serializable

    @UiThread
    fun updateItems() {
        // Rows are rebuilt from scratch in this order: history bills, the link string, the
        // old-bills header and old bills, then the old-history header and its bills.
        items.clear()
        bills?.run {
            billsHistory?.run {
                for (b in billList) {
                    items.add(b)
                }
                // The link is stored as a plain String row, which becomes view type 2.
                oldBillsHref?.let { items.add(it) }
            }
        }
        bills?.oldBills?.run {
            // Drops the link string row when one was added last; other rows are kept.
            if (items.lastOrNull() is String) {
                items.removeLast()
            }
            if (oldBills != null) {
                items.add(HeaderOldBills())
            }
            oldBills?.run {
                for (b in this) {
                    items.add(b)
                }

            }
        }
        bills?.oldHistory?.run {
            items.add(HeaderOldBill())
            for (b in billList) {
                items.add(b)
            }
        }

        bills?.run {
            // Replaces the last row with a marker, for example [b1, b2, link] becomes [b1, b2,
            // Empty]. On an empty list, removeLast throws NoSuchElementException.
            if (bills?.oldBillEmpty == true) {
                items.removeLast()
                items.add(HeaderOldBillsEmpty())
            }

            // When both flags are true, this removes the empty marker just added, so only the
            // error marker remains.
            if (bills?.oldBillError == true) {
                items.removeLast()
                items.add(HeaderOldBillsError())
            }

        }

        AppLogger.warning(TAG, "data.size() " + items.size)
        // Redraws every row with no diffing, so a call on any change costs a full rebind.
        notifyDataSetChanged()
    }


    @UiThread
    fun setBillsAndPayment(billsAndPayment: BillsAndPayment?) {
        // A null current value always rebuilds, even for null input. Input that equals the current
        // value is skipped, so the first call from init always rebuilds.
        if (this.bills == null || this.bills != billsAndPayment) {
            this.bills = billsAndPayment
            updateItems()
        }
    }

    /**
     * Numbers do not follow declaration order: Error is 5, Empty is 6 and HeaderOldBill is 7. Any
     * unlisted class gets 99.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item is BillHistoItem) {
            1
        } else if (item is String) {
            2
        } else if (item is OldBill) {
            3
        } else if (item is HeaderOldBills) {
            4
        } else if (item is HeaderOldBill) {
            7
        } else if (item is HeaderOldBillsEmpty) {
            6
        } else if (item is HeaderOldBillsError) {
            5
        } else
            99
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        return when (viewType) {
            1 -> {
                // This holder gets the bills value current when it is created, not a later one.
                ViewHolderItemBill(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.iconItem, parent, false),
                        fragment.requireActivity(),
                        bills
                )
            }
            2 -> {
                ViewHolderItemMoreBill(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.buttonItem, parent, false),
                        fragment.requireActivity()
                )
            }
            3 -> {
                ViewHolderItemOldBill(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.iconItem, parent, false),
                        fragment.requireActivity()
                )
            }
            4 -> {
                DoubleTextHolder(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.textItem, parent, false),
                        fragment.requireActivity()
                )
            }
            // Type 5, the error marker, uses EmptyHolder with the error layout. Type 6, the empty
            // marker, uses SingleTextHolder.
            5 -> {
                EmptyHolder(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.errorItem, parent, false),
                        fragment.requireActivity()
                )
            }
            6 -> {
                SingleTextHolder(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.bigTextItem, parent, false),
                        fragment.requireActivity())
            }
            7 -> {
                SubtitleBarHolder(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.subtitleBarBig, parent, false),
                        fragment.requireActivity()
                )
            }
            else -> {
                // Type 99 rows reuse the bill holder and layout.
                ViewHolderItemBill(
                        contractId, this,
                        LayoutInflater.from(parent.context).inflate(LayoutIds.iconItem, parent, false),
                        fragment.requireActivity(),
                        bills
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        // Holders get only the position. They reach row data through the adapter passed in at
        // creation.
        holder.bind(position)
    }

    /**
     * Returns the live list rather than a copy, so outside changes need a notify call to appear.
     */
    fun getItems(): ArrayList<Any> {
        return items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Ids come from the row's hashCode, so equal rows share an id, and marker rows get
        // identity hashes that change on every rebuild.
        return items[position].hashCode().toLong()
    }

    companion object {
        // LOGGER
        private const val TAG = "BillListRecyclerAdapter"
    }
}
