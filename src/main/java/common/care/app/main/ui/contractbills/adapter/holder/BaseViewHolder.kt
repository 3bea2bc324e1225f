package common.care.app.main.ui.contractbills.adapter.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.care.app.main.ui.contractbills.adapter.ContractBillRecyclerAdapter

/**
 * A row of [ContractBillRecyclerAdapter]; it reads its item and context from the adapter.
 */
abstract class BaseViewHolder(val contractBillRecyclerAdapter: ContractBillRecyclerAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindContractItem(position: Int)

    val context: Context
        get() = contractBillRecyclerAdapter.context

    val items: List<Any>
        get() = contractBillRecyclerAdapter.data
}
