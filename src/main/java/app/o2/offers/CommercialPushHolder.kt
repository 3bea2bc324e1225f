/*
 * Binds one ZonesPush from the adapter's items into an Ob1CommercialPush card. It fills in the
 * title, description and action label, sends a select-content analytics event, and maps the push
 * type to a status colour. It then shows or hides the icon and sets the action button to open the
 * push's link. The three views are looked up once when the holder is built and reused on every
 * bind, so state such as visibility and the colour filter is set in each branch.
 */
package app.o2.offers

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.common3.isNotNullOrEmpty
import app.core.resources.AttrIds
import app.core.resources.ViewIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.ZonesPush
import com.orange.ob1.ui.Ob1CommercialPush
import bratavex.BrataVexRecyclerAdapter

/**
 * The adapter is forced with !!, so passing null throws when the holder is built.
 */
class CommercialPushHolder(o2BrataVexRecyclerAdapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(o2BrataVexRecyclerAdapter!!, v) {

    val commercialPush: Ob1CommercialPush = v.findViewById(ViewIds.zones_commercial_push)
    val pushIcon: ImageView = commercialPush.findViewById(ViewIds.commercial_push_iv_icon)
    val pushActionButton: Button = commercialPush.findViewById(ViewIds.commercial_push_bt_action)

    override fun bind(position: Int) {
        // The item at this position has to be a ZonesPush, or the cast throws.
        val push = items!![position] as ZonesPush
        commercialPush.setTitleAndLabel(push.label, push.description)
        commercialPush.setAction(push.actionLabel)
        // Only an isOfferPush of true picks the offer category; null or false falls to the options
        // category.
        AnalyticsManager.sendSelectContent(if (push.isOfferPush == true) "push_commercial_offer" else "push_commercial_options",
                "vue_entree_${push.googleAnalyticsLabel}",
                "offreoptions_accueil",
                "vue_entree_${push.googleAnalyticsLabel}",
            cid = contractId)

        // Color
        when (push.type) {
            "warning" -> commercialPush.setStatus(Ob1CommercialPush.PushStatus.WARNING)
            "error" -> commercialPush.setStatus(Ob1CommercialPush.PushStatus.ERROR)
            "info" -> commercialPush.setStatus(Ob1CommercialPush.PushStatus.INFO)
            else -> commercialPush.setStatus(Ob1CommercialPush.PushStatus.CUSTOM_WARNING)
        }
        // Icon
        if (push.image.isNotNullOrEmpty()) {
            pushIcon.visibility = View.VISIBLE
            UiUtils.instance.loadImage(context, pushIcon, push.image)
            // A null toBeColorized counts as true, so the icon is tinted unless the flag is
            // explicitly false.
            if (push.toBeColorized == null || push.toBeColorized == true) {
                pushIcon.setColorFilter(UiUtils.getColorFromAttr(context, AttrIds.icon_tint))
            } else {
                // Clears a tint that an earlier bind of this recycled view may have left.
                pushIcon.clearColorFilter()
            }
        } else {
            // Taken when image is null or empty.
            pushIcon.visibility = View.GONE
        }

        // A new listener replaces the old one on each bind and captures this push.
        pushActionButton.setOnClickListener {
            val link = push.actionLink
            // With no link, a tap does nothing.
            if (push.actionLink != null) {
                // A webview without a title of its own gets the action label
                if (link?.webview != null && link.webview!!.title == null) {
                    // This changes the shared link object, so the title is kept for later taps.
                    link.webview!!.title = push.actionLabel
                }
                // The label joins the action label and the analytics label, for example "Voir" and
                // "promo" give "Voir_promo".
                LinkProvider(link).launchWithAnalyticsDefaults(context, if (push.isOfferPush == true) "push_commercial_offer" else "push_commercial_options",
                        "${push.actionLabel}_${push.googleAnalyticsLabel}",
                        push.googleAnalyticsLabel,
                        "offreoptions_accueil",
                        cid = contractId)
            }
        }
    }
}
