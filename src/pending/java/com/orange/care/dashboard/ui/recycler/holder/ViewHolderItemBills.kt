/*
 * Binds the bills entry row of the dashboard, whose view must be an Ob1ListItem because the
 * constructor casts it. bind reads the DashboardItem at the given position from the adapter's
 * items and sets the separator. When the item has bills, it shows the row's icon, title and a
 * warning status, and installs a click listener. That listener sends an analytics select event and
 * opens a bills screen chosen by the session's contract count. An item without bills hides the
 * whole row.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.business.SessionManager
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.app.ui.contractoptions.ContractBillActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

import shared.mobile.base.common.util.ResourceHelper
import app.core.resources.DrawableIds as Drawables
import app.core.resources.StringIds
import shared.mobile.base.dashboard.ui.recycler.DashboardRecyclerAdapter
import shared.mobile.base.dashboard.ui.recycler.holder.BaseViewHolder

class ViewHolderItemBills internal constructor(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View, private val hideSeparator: Boolean) : BaseViewHolder(dashboardRecyclerAdapter, v) {

    val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bind(position: Int) {

        // Separator (hidden on the last item or when the hideSeparator flag is set)
        val dashboardItem = items[position] as DashboardItem
        // The separator is shown only when the item is not last and hideSeparator is false, so a
        // last item gives GONE whatever the flag.
        listItem.getvSeparator()!!.visibility = if (dashboardItem.isLastItem || hideSeparator) View.GONE else View.VISIBLE

        // Bills entry
        val bills = dashboardItem.bills
        if (bills != null) {
            // Visibility is set back explicitly because a recycled row may have been hidden by an
            // earlier bind with no bills.
            listItem.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(ResourceHelper.getIconResId(context, Drawables.ico_m_bills_bill_format))
            listItem.ivDrawableLeft.visibility = View.VISIBLE

            val title = context.getString(StringIds.dashboard_bills_title)
            listItem.tvTitle.text = title
            // Status is reset before the check so a recycled row that showed WARNING does not keep
            // it; pictoWarn null or false leaves NO_STATUS.
            listItem.status = Ob1ListItemStatus.NO_STATUS
            if (bills.pictoWarn == true) {
                listItem.status = Ob1ListItemStatus.WARNING
            }

            listItem.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("care_dashboard_entrees", title, "accueil_dashboard", "zone_entrees")

                val contractList = SessionManager.contractsManager.getContracts()
                // With exactly one contract, the bill home for that contract's cid opens directly;
                // a null list or a count of zero, two or more opens ContractBillActivity instead.
                if (contractList != null && contractList.size == 1)
                    this.context.startActivity(BillHomeActivity.newIntent(context, contractList[0].cid))
                else
                    this.context.startActivity(ContractBillActivity.newIntent(context))
            }
        } else
            listItem.visibility = View.GONE

    }

}
