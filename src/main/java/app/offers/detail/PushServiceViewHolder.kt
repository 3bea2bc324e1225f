/*
 * Binds a push service row: the title and description come from the item's push service, and a
 * button opens the service screen with that push service's editorial content.
 */
package app.offers.detail

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.managers.ViewIds
import com.orange.care.o2.model.o2.PushService
import com.orange.care.o2.ui.o2.service.O2ServiceActivity
import app.offers.model.ServiceItem
import o2.offer.O2OfferDetailAdapter

class PushServiceViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val titleView: TextView = v.findViewById(ViewIds.o2_detail_item_pushservice_tv_title)
    val descriptionView: TextView = v.findViewById(ViewIds.o2_detail_item_pushservice_tv_description)
    val actionButton: Button = v.findViewById(ViewIds.o2_detail_item_pushservice_bt_action)

    override fun bind(position: Int) {
        // pushService must be non-null, because it is dereferenced with !! below.
        val service = (items[position] as ServiceItem).service()
        val pushService = service.pushService

        titleView.text = pushService!!.title
        descriptionView.text = pushService.description

        val editorial = pushService.editorialContent
        // The button text falls back to the push service title when there is no editorial content,
        // or when its action label is null or empty.
        if (editorial != null) {
            if (!TextUtils.isEmpty(editorial.actionLabel)) {
                actionButton.text = editorial.actionLabel
            } else {
                actionButton.text = pushService.title
            }
        } else {
            actionButton.text = pushService.title
        }

        actionButton.setOnClickListener { onActionClick(this, pushService, it) }
    }

    companion object {
        private fun onActionClick(
            vh: PushServiceViewHolder,
            pushService: PushService,
            v: View
        ) {
            // editorialContent may be null here, because the button is wired whether or not it
            // exists.
            vh.context.startActivity(
                O2ServiceActivity.createIntent(vh.context, vh.adapterTitle, pushService.editorialContent)
            )
        }
    }
}
