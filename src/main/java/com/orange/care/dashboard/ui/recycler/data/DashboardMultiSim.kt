package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardDevice
import java.io.Serializable

/**
 * Row of the dashboard for a multi-SIM device: a single row that opens the device's link.
 */
class DashboardMultiSim(val item: DashboardDevice?) : Serializable
