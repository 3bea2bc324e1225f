package common.care.app.main.ui.contractbills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.app.ui.contractbills.recycler.holder.ViewHolderContractItem
import com.orange.orangeetmoi.R
import common.care.app.main.ui.contractbills.adapter.holder.BaseViewHolder

/**
 * One row per contract, each bound by [ViewHolderContractItem].
 */
class ContractBillRecyclerAdapter(
    val context: Context,
    val data: List<Any>,
    private val hideWho: Boolean,
    private val mixedContract: Boolean,
    private val associateEnabled: Boolean
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.contractbill_contract_item_view, parent, false)
        return ViewHolderContractItem(this, v, hideWho, mixedContract, associateEnabled)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindContractItem(position)
    }

    override fun getItemCount(): Int = data.size
}
