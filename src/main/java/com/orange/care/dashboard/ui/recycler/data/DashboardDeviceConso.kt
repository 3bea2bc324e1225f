/*
 * Row data pairing an optional device with its contract. The device is also passed to
 * AbstractDashboardItem.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardDevice

data class DashboardDeviceConso(val item: DashboardDevice?, val contract: DashboardContract) : AbstractDashboardItem(item)
