/*
 * Binds a partner-subscription row from an O2PartnerSubscriptions item and launches its link when
 * tapped. The row's title is passed as the analytics label, along with the contract id.
 */
package app.o2.offers

import android.text.TextUtils
import android.view.View
import app.analytics.LinkProvider
import app.core.resources.ViewIds
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.O2PartnerSubscriptions
import com.orange.ob1.ui.Ob1ListItem
import bratavex.BrataVexRecyclerAdapter

class PartnerSubscriptionViewHolder(adapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(adapter!!, v) {
    private val listItem: Ob1ListItem

    init {
        listItem = v.findViewById(ViewIds.partnerSubscriptionsItem)
    }

    override fun bind(position: Int) {
        val item = items[position] as O2PartnerSubscriptions
        // These are read positionally through the component functions and then used as the title,
        // description and link.
        val title = item.component2()
        val description = item.component3()
        val link = item.component4()
        // A null or empty value skips its setter, leaving whatever text the list item already
        // shows.
        if (!TextUtils.isEmpty(title)) {
            listItem.setTitle(title)
        }
        if (!TextUtils.isEmpty(description)) {
            listItem.setDescription(description)
        }
        // The title and link are captured at bind time, so the click uses this row's values even
        // after later binds.
        listItem.setOnClickListener { onPartnerClick(link, this, title, it) }
    }

    companion object {
        private fun onPartnerClick(link: Link?, holder: PartnerSubscriptionViewHolder, title: String?, @Suppress("UNUSED_PARAMETER") v: View) {
            LinkProvider(link).launch(holder.context, "vos_options_souscrites",
                    title,
                    "offreoptions_accueil", null, null,
                    holder.contractId)
        }
    }
}
