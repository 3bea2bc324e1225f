/*
 * Binds an AdditionalLink row by showing its title with a themed link icon. A tap launches the
 * link with analytics tagged for the current contract. Separators visually group consecutive
 * links.
 */
package app.options.holder

import android.view.View
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.ob1.ui.Ob1ListItem
import app.common3.UiUtils
import app.analytics.LinkProvider
import app.option.recycler.OptionRecyclerAdapter
import app.managers.AdvantageType
import app.core.resources.ViewIds

class ActionViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {
    private val listItem: Ob1ListItem = v.findViewById(ViewIds.itemActionCfeStatus)

    override fun bind(position: Int) {
        val item = options[position] as AdditionalLink
        listItem.tvTitle.text = item.text
        listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.linkIcon))
        listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconTint))
        listItem.ivDrawableLeft.visibility = View.VISIBLE

        if (item.alink != null) {
            listItem.setOnClickListener {
                val link = item.alink
                LinkProvider(link).launchWithAnalyticsDefaults(context, "option_detail", item.text, "votre_option_en_detail", null,
                        cid = SessionManager.contractsManager.currentContractId())
            }
        } else {
            // Holders are reused, so a listener left from a previously bound row must be cleared
            // when this link has no target.
            listItem.setOnClickListener(null)
        }
        // A separator shows only when the next row is also a link. For example, with [link, link,
        // term], position 0 gets one and position 1 does not.
        if (position + 1 < options.size && options[position + 1] is AdditionalLink) {
            listItem.showSeparator(true)
        } else {
            listItem.showSeparator(false)
        }
    }
}
