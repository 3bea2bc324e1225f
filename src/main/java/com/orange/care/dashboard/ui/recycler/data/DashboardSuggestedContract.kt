/*
 * Suggested-contract row data with a nullable title, a private nullable type, a required cid and
 * nullable contract infos.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardContractInfos
import com.orange.care.portfolio.model.PortfolioItemType
import java.io.Serializable

class DashboardSuggestedContract(val title: String?, private val type: PortfolioItemType?, val cid: String, val contractInfos: DashboardContractInfos?) : Serializable
