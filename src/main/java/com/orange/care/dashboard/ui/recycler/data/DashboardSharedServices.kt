/*
 * Row data holding an ArrayList of shared services; data class equality compares the list's
 * elements.
 */
package com.orange.care.dashboard.ui.recycler.data

import com.orange.care.dashboard.model.DashboardSharedService
import java.io.Serializable

data class DashboardSharedServices(val sharedServices: ArrayList<DashboardSharedService>) : Serializable
