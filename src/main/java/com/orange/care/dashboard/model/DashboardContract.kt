/*
 * Gson-mapped, Serializable model of one dashboard contract with its id, brand, offer, last bill
 * and optional device, option and push lists. Two helpers flatten every device's actions; one
 * returns them as a list, and the other passes them to ServicesStatus to derive the services
 * string.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.equipment.model.Action
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import java.io.Serializable

data class DashboardContract(
        @SerializedName("cid")
        val cid: String,
        @SerializedName("brand")
        val brand: PortfolioItemBrand,
        @SerializedName("offer")
        val offer: DashboardOffer,
        @SerializedName("lastBill")
        val lastBill: DashboardLastBill?,
        @SerializedName("devices")
        val devices: ArrayList<DashboardDevice>? = null,
        @SerializedName("options")
        val options: ArrayList<DashboardOption>? = null,
        @SerializedName("pushes")
        val pushes: ArrayList<DashboardPush>? = null,
        @SerializedName("message")
        val message: String? = null,
        /** The home services whose status the dashboard asks for ("all" when absent). */
        @SerializedName("servicesToCall")
        @get:JvmName("getServicesToCallValue")
        val servicesToCall: String? = null
) : Serializable {

    /**
     * Devices with null actions are skipped, and the method returns null rather than an empty
     * list, so having no devices also gives null.
     */
    fun getDevicesActions(): ArrayList<Action>? {
        val actions = ArrayList<Action>()
        devices?.forEach {
            it.actions?.let { actions.addAll(it) }
        }
        if (actions.size == 0)  {
            return null
        } else {
            return actions
        }
    }

    /**
     * Derived from the device actions rather than read from the servicesToCall field, whose getter
     * is renamed to getServicesToCallValue so both don't share one JVM signature.
     */
    fun getServicesToCall(): String? {
        val actions = ArrayList<Action>()
        devices?.forEach {
            it.actions?.let { actions.addAll(it) }
        }
        return ServicesStatus.getServicesFromActions(actions)
    }

}
