/*
 * Binds one action row of the offer detail list to a button that shows the action's title; a tap
 * launches the action's target link with the session's current contract id.
 */
package app.offers.detail

import android.view.View
import android.widget.Button
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.Action
import app.analytics.LinkProvider
import o2.offer.O2OfferDetailAdapter

class ActionViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val actionButton: Button = v.findViewById(ViewIds.o2_detail_item_action_bt_action)

    override fun bind(position: Int) {
        val action = items[position] as Action
        actionButton.visibility = View.VISIBLE
        actionButton.text = action.title
        actionButton.setOnClickListener { onActionClick(action, this, it) }
    }

    companion object {
        private fun onActionClick(
            action: Action,
            vh: ActionViewHolder,
            view: View
        ) {
            // The contract id is read from the session on each tap rather than from the adapter,
            // so it is whatever contract is current at click time.
            LinkProvider(action.target)
                .launch(vh.context, cid = SessionManager.contractsManager.currentContractId())
        }
    }
}
