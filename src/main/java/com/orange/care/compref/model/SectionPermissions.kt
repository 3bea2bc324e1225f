/*
 * Two string lists read by Gson; a missing key keeps the empty default list, but a JSON null gives
 * null.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SectionPermissions(
        @SerializedName("contacts")
        val contacts: ArrayList<String>? = ArrayList(),
        @SerializedName("contracts")
        val contracts: ArrayList<String>? = ArrayList()
) : Serializable
