package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardDevice
import java.io.Serializable

/**
 * Data containers for dashboard diff-able views and Adapter usages.
 */

open class AbstractDashboardItem(private val item: DashboardDevice?) : Serializable
