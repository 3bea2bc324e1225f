/*
 * Binds a service recommendation row: a title, a description, and a button labelled with the
 * action label that launches the recommendation's link with the session's current contract id.
 */
package app.offers.detail

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics.LinkProvider
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.ServiceRecommendation
import o2.offer.O2OfferDetailAdapter

class RecommendationViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val titleView: TextView = v.findViewById(ViewIds.o2_detail_item_recommendation_tv_title)
    val descriptionView: TextView = v.findViewById(ViewIds.o2_detail_item_recommendation_tv_description)
    val actionButton: Button = v.findViewById(ViewIds.o2_detail_item_recommendation_bt_action)

    override fun bind(position: Int) {
        // The names bind by position to the second through fifth components, so they follow the
        // model's declared order, not its property names.
        val (_, title, description, actionLabel, link) = items[position] as ServiceRecommendation

        titleView.text = title
        descriptionView.text = description
        actionButton.text = actionLabel
        actionButton.setOnClickListener { onActionClick(link, this, it) }
    }

    companion object {
        /**
         * The link may be null and is passed to LinkProvider as it is. The contract id is read
         * from the session at tap time.
         */
        private fun onActionClick(
            link: Link?,
            vh: RecommendationViewHolder,
            v: View
        ) {
            LinkProvider(link)
                .launch(vh.context, cid = SessionManager.contractsManager.currentContractId())
        }
    }
}
