/*
 * Row data for a closed or terminated contract. The title and contractInfos may be null; the cid
 * and PortfolioItemBrand are required. Equality is by reference, since this is not a data class.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardContractInfos
import com.orange.care.portfolio.model.PortfolioItemBrand
import java.io.Serializable

class DashboardClosedOrTerminated(
        val title: String?,
        val cid: String,
        val portfolioItemBrand: PortfolioItemBrand,
        val contractInfos: DashboardContractInfos?
) : Serializable
