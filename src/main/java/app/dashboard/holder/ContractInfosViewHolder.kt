/*
 * Binds an offer-details data-binding layout to the DashboardContractInfos at the given position.
 */
package app.dashboard.holder

import app.common3.UiUtils
import com.orange.care.dashboard.model.DashboardContractInfos
import dashboard.DashboardRecyclerAdapter
import dashboard.binding.OfferDetailsBinding

internal class ContractInfosViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                                       private val bindingView: OfferDetailsBinding) : DashboardViewHolder(dashboardRecyclerAdapter, bindingView.root) {
    override fun bind(position: Int) {
        val infos = items[position] as DashboardContractInfos

        // Formats the public line number in place on the shared item; a null number stays null.
        infos.publicLineNumber = infos.publicLineNumber?.let { UiUtils.formatPhoneNumber(it) }

        bindingView.contractInfos = infos

    }
}
