/*
 * Shows discount-rights items in a RecyclerView and maps each item subtype to its own view type,
 * layout binding and view holder. Every holder receives the adapter's contract id. Assigning a new
 * list to items redraws the whole list.
 */
package ui.o2discount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearListItemBinding
import app.binding.MaterialCardBinding
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.care.o2.ui.o2.discountrights.recycler.O2DiscountRecyclerViewHolder

class O2DiscountAdapter(private val contractId: String) : RecyclerView.Adapter<O2DiscountRecyclerViewHolder>() {
    var items: List<O2DiscountRightsItem> = listOf()
        set(value) {
            field = value
            // notifyDataSetChanged rebinds every row without per-item change animations, even when
            // the new list is equal to the old one.
            notifyDataSetChanged()
        }

    companion object {
        const val VIEW_TYPE_BENEFICIARY = 1
        const val VIEW_TYPE_BENEFICIARY_ADD = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the two subtypes, so a Beneficiary at a position yields 1
        // and a BeneficiaryAdd yields 2.
        return when (items[position]) {
            is O2DiscountRightsItem.Beneficiary -> VIEW_TYPE_BENEFICIARY
            is O2DiscountRightsItem.BeneficiaryAdd -> VIEW_TYPE_BENEFICIARY_ADD
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): O2DiscountRecyclerViewHolder {
        // Only the two codes from getItemViewType reach this method in practice. Any other code
        // throws.
        return when (viewType) {
            VIEW_TYPE_BENEFICIARY -> {
                val binding = LinearListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                O2DiscountRecyclerViewHolder.DiscountItemViewHolder(binding, contractId)
            }
            VIEW_TYPE_BENEFICIARY_ADD -> {
                val binding = MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                O2DiscountRecyclerViewHolder.DiscountAddViewHolder(binding, contractId)
            }
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    override fun onBindViewHolder(holder: O2DiscountRecyclerViewHolder, position: Int) {
        // The holder was created for the same position's view type, so the subtype casts match as
        // long as items only changes through its setter, which notifies the adapter.
        if (holder is O2DiscountRecyclerViewHolder.DiscountItemViewHolder) {
            holder.bind((items[position] as O2DiscountRightsItem.Beneficiary))
        } else if (holder is O2DiscountRecyclerViewHolder.DiscountAddViewHolder) {
            holder.bind((items[position] as O2DiscountRightsItem.BeneficiaryAdd))
        }
    }
}
