/*
 * Serializable Gson model grouping a category with a list of appointment reasons.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The reasons property reads the relatedReasons JSON key, and Kotlin callers may omit it to get
 * null.
 */
data class StoreReasons(
        @Expose
        @SerializedName("relatedReasons")
        val reasons:List<AppointmentReason>? = null,
        @Expose
        @SerializedName("category")
        val category: AppointmentCategory?
):Serializable
