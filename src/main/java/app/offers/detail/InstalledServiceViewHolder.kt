/*
 * Binds one installed service row: a title, an optional activation label, a description the user
 * expands or collapses by tapping the row, an optional action button and a divider. The expand
 * state lives in the adapter's shared collapsedStates map, keyed by position; bind writes it and
 * onToggleClick flips it. The button opens the service screen when editorial content exists and
 * otherwise launches the item's action link, sending analytics labels built from the item's
 * category and catalog name.
 */
package app.offers.detail

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import app.managers.AdvantageType
import app.managers.DrawableIds
import app.managers.ViewIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.Action
import com.orange.care.o2.model.o2.InstalledServiceItem
import com.orange.care.o2.ui.o2.service.O2ServiceActivity
import app.core.resources.StringIds
import o2.offer.O2OfferDetailAdapter
import app.common3.UiUtils

class InstalledServiceViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val titleView: TextView = v.findViewById(ViewIds.o2_detail_item_service_tv_title)
    val descriptionView: TextView = v.findViewById(ViewIds.o2_detail_item_service_tv_description)
    val activationView: TextView = v.findViewById(ViewIds.o2_detail_item_service_tv_activation)
    val expandIcon: ImageView = v.findViewById(ViewIds.o2_detail_item_service_iv_displayDetail)
    val actionButton: Button = v.findViewById(ViewIds.o2_detail_item_service_bt_action)
    val divider: View = v.findViewById(ViewIds.o2_detail_item_service_v_divider)

    override fun bind(position: Int) {
        val item: InstalledServiceItem = items[position] as InstalledServiceItem
        // catalogDetails must be non-null; the title, the description and the analytics labels in
        // the click handlers all read it.
        val catalogDetails = item.catalogDetails!!

        titleView.text = catalogDetails.longName

        val activated = item.activated
        // A null flag hides the label. True or false shows the French word for activated or
        // deactivated.
        if (activated == null) {
            activationView.visibility = View.GONE
        } else {
            activationView.visibility = View.VISIBLE
            activationView.text = if (activated) "activé" else "désactivé"
            activationView.setTextColor(UiUtils.getColorFromAttr(context, AdvantageType.actionTextColorAttr))
        }

        // Every bind resets the row to collapsed: the description is hidden, the row and the
        // description are not activated, and the expand arrow is shown.
        if (!TextUtils.isEmpty(catalogDetails.description)) {
            descriptionView.text = catalogDetails.description
            descriptionView.visibility = View.GONE
            descriptionView.isActivated = false
            itemView.isActivated = false
            expandIcon.visibility = View.VISIBLE
            expandIcon.setImageResource(DrawableIds.expandArrow)
            expandIcon.contentDescription = context.getString(StringIds.expandDescription)
            // true while the description is hidden; each tap flips it
            collapsedStates[position] = true
            itemView.setOnClickListener { onToggleClick(this, position, item, it) }
        } else {
            descriptionView.visibility = View.GONE
            expandIcon.visibility = View.GONE
            itemView.setOnClickListener(null)
        }

        val editorialContent = item.editorialContent
        val action = item.getAction()
        // Editorial content takes precedence over the action. With neither, the button is hidden.
        if (editorialContent != null) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = editorialContent.actionLabel
            actionButton.setOnClickListener { onDetailsClick(this, item, it) }
        } else if (action != null) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = action.title
            actionButton.setOnClickListener { onServiceActionClick(action, this, item, it) }
        } else {
            actionButton.visibility = View.GONE
        }

        divider.visibility = if (item.needSeparator) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * isCollapsed holds the state before the tap, so true means this tap expands the row. It
         * then shows the collapse arrow and its description, activates the row and the description
         * view, and makes the description visible.
         */
        private fun onToggleClick(
            vh: InstalledServiceViewHolder,
            position: Int,
            item: InstalledServiceItem,
            v: View
        ) {
            val isCollapsed = vh.collapsedStates[position]!!

            vh.collapsedStates[position] = !isCollapsed

            vh.expandIcon.setImageResource(
                if (isCollapsed) DrawableIds.collapseArrow else DrawableIds.expandArrow
            )
            vh.expandIcon.contentDescription = vh.context.getString(
                if (isCollapsed) StringIds.collapseDescription else StringIds.expandDescription
            )
            vh.descriptionView.isActivated = isCollapsed
            vh.itemView.isActivated = isCollapsed

            // For category TV and catalog name Foo, expanding sends prefix detail_TV with action
            // "rep Foo", and collapsing sends "dep Foo".
            val prefix = "detail_" + item.category
            val action = "${if (isCollapsed) "rep " else "dep "}${item.catalogDetails!!.name}"
            AnalyticsManager.sendSelectContent(
                prefix, action, "forfait_mobile_en_detail", null,
                cid = vh.adapterTitle
            )

            (vh.itemView as ViewGroup).layoutTransition.setDuration(30L)
            // This visibility change is animated by the row's layout transition, which the line
            // above shortens to 30 ms.
            vh.descriptionView.visibility = if (isCollapsed) View.VISIBLE else View.GONE
        }

        /**
         * Opens the service screen for the item's editorial content and passes the adapter's
         * contract id.
         */
        private fun onDetailsClick(
            vh: InstalledServiceViewHolder,
            item: InstalledServiceItem,
            v: View
        ) {
            vh.context.startActivity(
                O2ServiceActivity.createIntent(vh.context, vh.adapterTitle, item.editorialContent)
            )
        }

        /**
         * For category TV and catalog name Foo, launches the link with prefix detail_TV, label
         * "act Foo", page forfait_mobile_en_detail and the adapter's contract id.
         */
        private fun onServiceActionClick(
            action: Action,
            vh: InstalledServiceViewHolder,
            item: InstalledServiceItem,
            v: View
        ) {
            val link = LinkProvider(action.target)
            val prefix = "detail_" + item.category
            val actionLabel = "act " + item.catalogDetails!!.name
            link.launch(vh.context, prefix, actionLabel, "forfait_mobile_en_detail", null, cid = vh.adapterTitle)
        }
    }
}
