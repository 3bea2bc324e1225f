/*
 * Binds an editorial advantage row. bind reads the O2Advantage from the ItemEdito at the position
 * and fills the list item's title, description and left icon. It then sets a click listener that
 * opens the advantage link, passing analytics values and the current contract id.
 */
package advantage.recycler

import android.text.TextUtils
import android.view.View
import advantage.adapter.O2AdvantageAdapter
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemEdito
import com.orange.ob1.ui.Ob1ListItem

class EditoViewHolder(o2AdvantageRecyclerAdapter: O2AdvantageAdapter?, v: View) : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {
    private val listItem: Ob1ListItem = v.findViewById(ViewIds.advantageCfeStatus)

    override fun bind(position: Int) {
        val advantage: O2Advantage? = (items[position] as ItemEdito).advantage

        listItem.tvTitle.text = advantage?.label
        // A null or empty description hides the field. Rows are recycled, so each branch sets the
        // visibility explicitly.
        if (TextUtils.isEmpty(advantage?.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = advantage?.description
        }
        // 0 means no icon, and it stays 0 when the advantage or its id is null. Otherwise
        // typeForSection maps the id to a value that getResourceIdFromAttr resolves to a drawable.
        var icon = 0
        advantage?.id?.let {
            icon = O2AdvantageAdapter.typeForSection(it)
        }
        if (icon == 0) {
            listItem.ivDrawableLeft.visibility = View.GONE
        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, icon))
        }
        listItem.setOnClickListener {
            LinkProvider(advantage?.link)
                    .launchWithAnalyticsDefaults(context,
                            "synthese_avantages",
                            advantage?.label,
                            "votre_offre_et_vos_options_o2",
                            null,
                            cid = SessionManager.contractsManager.currentContractId())
        }
    }
}
