/*
 * Gson-mapped pair of an optional title and category string, both defaulting to null.
 */
package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivityAccess(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("category")
        val category: String? = null) : Serializable
