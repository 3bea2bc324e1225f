/*
 * Section header row data holding a single non-null title string.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

data class DashboardHeader(val title: String) : Serializable
