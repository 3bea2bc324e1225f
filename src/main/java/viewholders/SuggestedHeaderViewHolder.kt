/*
 * Fills a suggested-contracts header row with the title and label of its
 * DataSuggestedContractHeader entry, looking up both text views once when the holder is created.
 */
package viewholders

import android.view.View
import android.widget.TextView
import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataSuggestedContractHeader
import com.orange.orangeetmoi.R

class SuggestedHeaderViewHolder(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, v: View) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {

    val titleView: TextView = v.findViewById(R.id.txt_catalog_title)
    val labelView: TextView = v.findViewById(R.id.txt_title)

    override fun bind(listPosition: Int) {
        // Any other entry type at this position throws a ClassCastException.
        val dataItem = items[listPosition] as DataSuggestedContractHeader
        titleView.text = dataItem.title
        labelView.text = dataItem.label
    }

}
