/*
 * Binds a partner advantage row like the editorial one, but with a price field. bind decides from
 * priceInfo what goes into the price and description fields, and sets the icon from the advantage
 * id. It also attaches a click listener that launches the link with the partner analytics values
 * and the current contract id.
 */
package advantage.recycler

import android.view.View
import advantage.adapter.O2AdvantageAdapter
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemPartner
import com.orange.ob1.ui.Ob1ListItem

class PartnerViewHolder(
        o2AdvantageRecyclerAdapter: O2AdvantageAdapter?,
        v: View) : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {
    private val listItem: Ob1ListItem = v.findViewById(ViewIds.advantageCfeStatus)

    override fun bind(position: Int) {
        val advantage: O2Advantage? = (items[position] as ItemPartner).advantage
        // The price field is always shown. When priceInfo is null, it carries the description
        // instead and the description field is hidden, so the description never appears twice.
        listItem.tvPrice.visibility = View.VISIBLE
        listItem.tvTitle.text = advantage?.label
        if (advantage?.priceInfo != null) {
            listItem.tvPrice.text = advantage.priceInfo
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = advantage.description
        } else {
            listItem.tvDescription.visibility = View.GONE
            listItem.tvPrice.text = advantage?.description
        }
        var icon = 0
        advantage?.id?.let {
            icon = O2AdvantageAdapter.typeForSection(it)
        }
        // As in the editorial row, 0 means either a null advantage or id, or a typeForSection
        // result of 0, and the icon is hidden.
        if (icon == 0) {
            listItem.ivDrawableLeft.visibility = View.GONE
        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, icon))
        }
        // Each bind replaces the listener, so a recycled row always opens the link of its current
        // advantage.
        listItem.setOnClickListener {
            LinkProvider(advantage?.link)
                    .launchWithAnalyticsDefaults(context,
                            "services_partenaires",
                            advantage?.label,
                            advantage?.label,
                            "oo_avantages_client",
                            cid = SessionManager.contractsManager.currentContractId()
                    )
        }
    }
}
