/*
 * Lists contracts in a RecyclerView and, when the session reports contracts of another brand, adds
 * one message row after them. updateContracts rebuilds a single mixed list of ContractItem entries
 * and a marker object. getItemViewType picks type 1 or 2 from each element's class,
 * onCreateViewHolder inflates the matching layout, and each holder reads its own element back from
 * that shared list by position. Tapping a contract row hands its ContractItem to the listener
 * given to the constructor.
 */
package com.orange.care.app.ui.shop

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.care.app.data.dashboard.ContractItemRole
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import g.m.b.b.k.AppUtils
import com.orange.orangeetmoi.R.attr as AttrIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds

/**
 * Adapter : contract items followed by an optional message block
 */
class ContractAdapter(private val onClickListener: (ContractItem) -> Unit) : RecyclerView.Adapter<ContractAdapter.ItemViewHolder>() {

    /**
     * Holds the ContractItem entries followed by at most one ManageOtherBrandItem. Each element's
     * class decides its view type, so only these two kinds belong here.
     */
    private val items = ArrayList<Any>()

    // 1: contract row, 2: message block
    override fun getItemViewType(position: Int): Int {
        // Any element that is not a ContractItem, which here means the ManageOtherBrandItem
        // marker, maps to type 2.
        return if (items[position] is ContractItem) 1 else 2
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Delegates to the holder, so the adapter needs no knowledge of which row type it is
        // binding.
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // Type 1 gets the standard list row. Every other type falls back to the message
            // layout, whose root MessageViewHolder casts to Ob1MessageView.
            1 -> ContractViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.common_list_item_standard, parent, false))
            else -> MessageViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.common_message_view, parent, false))
        }
    }

    /**
     * Replaces the whole list instead of diffing it. For example, three contracts plus other-brand
     * contracts give four items, the fourth being the message row, and notifyDataSetChanged
     * rebinds every row.
     */
    fun updateContracts(list: List<ContractItem>) {
        items.clear()
        items.addAll(list)
        // Checked only when the list is updated, so a later change in the session shows only after
        // updateContracts is called again.
        if (SessionManager.contractsManager.hasOtherBrandContracts()) {
            items.add(ManageOtherBrandItem())
        }
        notifyDataSetChanged()
    }

    abstract class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        abstract fun bindPosition(position: Int)

    }

    inner class ContractViewHolder(itemView: View) : ItemViewHolder(itemView) {

        override fun bindPosition(position: Int) {
            // The cast relies on getItemViewType having returned 1 for this position.
            bindContract(items[position] as ContractItem, onClickListener)
        }

        fun bindContract(contractItem: ContractItem, clickListener: (ContractItem) -> Unit) {
            itemView.run {
                findViewById<Ob1ListItem>(ViewIds.common_list_item_cli_item).apply {
                    tvTitle.text = contractItem.offerName
                    showSeparator(true)
                    ivDrawableLeft.visibility = View.GONE

                    // The description is built from two parts. The first is the telco type/subtype
                    // label, if any. The second, for any role other than Titulaire with a
                    // non-empty holder label, is the holder label on its own line. For example,
                    // type label "Y" and holder "X" give "Y\nTitulaire : X".
                    val typeSubType = contractItem.telco?.getLabelTypeSubType(context) ?: ""
                    var description = ""
                    // Hidden by default and shown only when a part is added, so a recycled row
                    // never keeps an earlier visibility.
                    tvDescription.visibility = View.GONE
                    if (typeSubType.isNotEmpty()) {
                        description += typeSubType
                        tvDescription.visibility = View.VISIBLE
                    }
                    if (contractItem.role != ContractItemRole.Titulaire) {
                        if (contractItem.holderDisplayLabel?.isNotEmpty() == true) {
                            if (description.isNotEmpty()) description += "\n"
                            description += "Titulaire : ${contractItem.holderDisplayLabel}"
                            tvDescription.visibility = View.VISIBLE
                            tvDescription.text = "Titulaire : ${contractItem.holderDisplayLabel}"
                        }
                    }
                    // The joined description is the final text. It is empty when neither part
                    // applies, and the view then stays hidden.
                    tvDescription.text = description
                    // Reset before the family lookup so a recycled row does not show a stale first
                    // name.
                    tvDescriptionSecondary.visibility = View.GONE

                    // Display the family member name if the current contract is associated to a family member
                    SessionManager.familyManager.getFamily()?.allVisibleMembers?.find {
                        // The first visible family member whose contracts include this cid wins.
                        // With no match, or no family, the secondary line stays hidden.
                        it.hasContract(contractItem.cid)
                    }?.let {
                        tvDescriptionSecondary.visibility = View.VISIBLE
                        // The colour comes from the theme's colorAccent attribute, and bold is
                        // applied on top of the view's current typeface.
                        tvDescriptionSecondary.setTextColor(AppUtils.resolveColor(context, AttrIds.colorAccent))
                        tvDescriptionSecondary.setTypeface(tvDescriptionSecondary.typeface, Typeface.BOLD)
                        tvDescriptionSecondary.text = it.firstName
                    }

                    // The listener captures the contractItem of this bind, so a tap reports
                    // whichever contract the row currently shows.
                    setSafeOnClickListener(this) {
                        clickListener(contractItem)
                    }
                }
            }
        }

    }

    inner class MessageViewHolder(itemView: View) : ItemViewHolder(itemView) {

        /**
         * The message layout's root view must itself be an Ob1MessageView, or this cast throws.
         */
        private val messageView: Ob1MessageView = itemView as Ob1MessageView

        override fun bindPosition(position: Int) {
            // The position is ignored. The row always shows the same string resource as its title.
            messageView.tvTitle.text = messageView.context.getString(StringIds.shop_select_contract_manage_other_brand)
        }

    }

    /**
     * A marker with no data. Its only job is to sit in items so that getItemViewType returns 2.
     */
    inner class ManageOtherBrandItem
}
