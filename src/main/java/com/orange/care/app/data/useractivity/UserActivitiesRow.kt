/*
 * One Gson-mapped activity entry from the response rows; JSON keys that are absent stay null.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesRow(

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("date")
        val date: String? = null,

        @SerializedName("recipient")
        val recipient: String? = null,

        @SerializedName("destination")
        val destination: String? = null,

        @SerializedName("condition")
        val condition: String? = null,

        @SerializedName("tariff")
        val tariff: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("volume")
        val volume: UserActivitiesUnit? = null,

        @SerializedName("price")
        val price: UserActivitiesUnit? = null): Serializable
