/*
 * Groups a titled contact-preferences section from JSON with two opt-in entries. Each field is
 * null when its key is absent.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillContactInformations(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("commercialOptin")
        val commercialOptin: SubscriptCommercialOptin? = null,
        @SerializedName("bargainOptin")
        val bargainOptin: SubscriptDefaultOptin? = null
) : Serializable
