package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Detail of a user activity
 */
data class UserActivity(

        @SerializedName("typeCRA")
        val typeCRA: TypeCRA? = null,

        @SerializedName("date")
        val date: Date? = null,

        @SerializedName("calledNumber")
        val calledNumber: String? = null,

        @SerializedName("message")
        val message : String? = null,

        @SerializedName("consumption")
        val consumption : String? = null,

        @SerializedName("price")
        val price: String? = null) : Serializable
