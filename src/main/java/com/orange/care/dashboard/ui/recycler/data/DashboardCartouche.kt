/*
 * Row data wrapping one contract; data class equality compares that contract.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardContract
import java.io.Serializable

data class DashboardCartouche(val contract: DashboardContract) : Serializable
