/*
 * Row data with a private nullable title, an isActive flag and a cid.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardMaisonProtegee(private val title: String?, val isActive: Boolean, val cid: String) : Serializable
