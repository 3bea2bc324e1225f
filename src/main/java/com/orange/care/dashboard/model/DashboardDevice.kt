/*
 * Serializable, Gson-mapped description of one device shown on the dashboard: its category,
 * section and name, optional ids, text content, image, actions, consumption families and help,
 * plus a required link. DashboardContract gathers the actions of each device to build its action
 * list and its services string.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import com.orange.care.equipment.model.Action
import java.io.Serializable

data class DashboardDevice(
        @SerializedName("category")
        val category: DashboardCategory,
        @SerializedName("section")
        val section: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("equipmentId")
        val equipmentId: String? = null,
        @SerializedName("content")
        val content: ArrayList<String>? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("actions")
        val actions: ArrayList<Action>? = null,
        @SerializedName("consoFamilies")
        val consoFamilies: ArrayList<DashboardItemConso>? = null,
        @SerializedName("link")
        val link: Link, // This is required. Fails validation otherwise
        @SerializedName("help")
        val help: DashboardHelp? = null
) : Serializable
