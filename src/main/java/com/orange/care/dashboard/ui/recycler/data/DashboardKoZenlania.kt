/*
 * Row data holding three non-null strings: cfsid, cid and serviceKo.
 */
package com.orange.care.dashboard.ui.recycler.data

import java.io.Serializable

data class DashboardKoZenlania(val cfsid: String, val cid: String, val serviceKo: String) : Serializable
