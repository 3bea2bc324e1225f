/*
 * Device header row data combining an optional device, its contract and an optional
 * MlbStatusHandler. useYour defaults to true, and the device is also passed to
 * AbstractDashboardItem.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler

data class DashboardDeviceHeaderStatus(
        val item: DashboardDevice?,
        val contract: DashboardContract,
        val mlbStatusHandler: MlbStatusHandler?,
        val useYour: Boolean = true
) : AbstractDashboardItem(item)
