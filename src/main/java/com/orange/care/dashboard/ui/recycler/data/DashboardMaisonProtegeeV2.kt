/*
 * Same fields as DashboardMaisonProtegee: a private nullable title, an isActive flag and a cid.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

class DashboardMaisonProtegeeV2(private val title: String?, val isActive: Boolean, val cid: String) : Serializable
