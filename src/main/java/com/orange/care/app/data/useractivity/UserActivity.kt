/*
 * Gson-mapped single activity record whose fields are all nullable; consumption and price stay
 * plain strings.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class UserActivity(

        @SerializedName("typeCRA")
        val typeCRA: TypeCRA? = null,

        @SerializedName("date")
        val date: Date? = null,

        @SerializedName("calledNumber")
        val calledNumber: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("consumption")
        val consumption: String? = null,

        @SerializedName("price")
        val price: String? = null) : Serializable
