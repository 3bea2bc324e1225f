/*
 * Binds a sub-category heading row whose only view is a text field holding the sub-category's
 * name.
 */
package app.offers.detail

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.managers.ViewIds
import com.orange.care.o2.model.o2.InstalledServiceSubCategory
import o2.offer.O2OfferDetailAdapter

class SubCategoryViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val nameView: TextView = v.findViewById<View>(ViewIds.o2_detail_item_subcategory_tv_name) as TextView

    override fun bind(position: Int) {
        val sub = items[position] as InstalledServiceSubCategory
        // component1 is the sub-category's first component, used here as its name.
        val subCatName = sub.component1()
        // An empty name clears the text, so a recycled view does not keep its previous text.
        if (!TextUtils.isEmpty(subCatName)) {
            nameView.text = subCatName
        } else {
            nameView.text = ""
        }
    }
}
