/*
 * Gson-mapped, serializable dashboard bills item; its warning flag defaults to false.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemBills(@SerializedName("pictoWarn") val pictoWarn: Boolean? = false) : Serializable
