/*
 * Groups a store, a cid and an optional date range into one Serializable value; both dates default
 * to null.
 */
package com.orange.care.app.data.appointment

import com.orange.care.app.data.storelocator.Store
import java.io.Serializable

data class AppointmentTimeSlotsParameters(
    val store: Store,
    val cid: String,
    val startDate: String? = null,
    val endDate: String? = null
) : Serializable
