/*
 * Binds an AdditionalLink to a list item that shows its text with a themed, tinted link icon. A
 * tap opens the link through LinkProvider, with analytics values for the service detail screen and
 * the current contract.
 */
package holders

import android.view.View
import app.common3.UiUtils
import app.managers.AdvantageType
import app.core.resources.ViewIds
import app.analytics.LinkProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.ob1.ui.Ob1ListItem
import ui.service.O2ServiceAdapter

internal class LinkViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {
    private val mainContainer: Ob1ListItem = v.findViewById(ViewIds.actionMainContainer)

    override fun bind(position: Int) {
        val item = items[position] as AdditionalLink
        mainContainer.tvTitle.text = item.text
        mainContainer.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.linkIcon))
        mainContainer.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconColor))
        // The listener captures this item, so each rebind replaces it. The contract id is read
        // when the item is clicked, not when it is bound.
        mainContainer.setOnClickListener {
            LinkProvider(item.alink).launchWithAnalyticsDefaults(
                context,
                "service_detail",
                item.text,
                "votre_service_en_detail",
                null,
                cid = SessionManager.contractsManager.currentContractId())
        }
    }
}
