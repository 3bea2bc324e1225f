/*
 * Header row data for one DashboardItem with an optional MlbStatusHandler; data class equality
 * covers both fields.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import java.io.Serializable

data class DashboardItemHeader(val item: DashboardItem, val mlbStatusHandler: MlbStatusHandler?) : Serializable
