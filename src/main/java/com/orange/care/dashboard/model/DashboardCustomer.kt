/*
 * Serializable customer name that Gson reads from the firstName and lastName JSON keys; both
 * fields are declared non-null.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardCustomer(
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String
        ): Serializable
