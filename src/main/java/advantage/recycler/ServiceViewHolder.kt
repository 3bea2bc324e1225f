/*
 * Binds an included-service row. The title and description come from the ItemService's advantage,
 * and a click launches its link with the service analytics values and the current contract id.
 * Unlike the partner and editorial rows, it sets no icon and no price.
 */
package advantage.recycler

import android.text.TextUtils
import android.view.View
import advantage.adapter.O2AdvantageAdapter
import app.analytics.LinkProvider
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemService
import com.orange.ob1.ui.Ob1ListItem

class ServiceViewHolder(o2AdvantageRecyclerAdapter: O2AdvantageAdapter?, v: View) : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {
    /**
     * This has no initializer and is assigned in the init block, which runs at construction,
     * before any bind call can use it.
     */
    private val listItem: Ob1ListItem

    override fun bind(position: Int) {
        val advantage: O2Advantage? = (items[position] as ItemService).advantage
        listItem.tvTitle.text = advantage?.label
        // A null or empty description hides the field, so a recycled row does not keep an earlier
        // description.
        if (TextUtils.isEmpty(advantage?.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = advantage?.description
        }
        listItem.setOnClickListener {
            LinkProvider(advantage?.link)
                    .launchWithAnalyticsDefaults(context,
                            "services_inclus",
                            advantage?.label,
                            advantage?.label,
                            "oo_avantages_client",
                            cid = SessionManager.contractsManager.currentContractId()
                    )
        }
    }

    init {
        listItem = v.findViewById(ViewIds.advantageCfeStatus)
    }
}
