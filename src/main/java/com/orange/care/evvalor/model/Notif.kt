/*
 * Carries notification settings parsed from JSON: a title, modification flags and header, an error
 * message, email and SMS settings and contact details. It implements NotificationSettings,
 * supplying notifEmail and notifSMS directly and modificationsHeader through a getter.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.bill.zoom.BillContactInformations

import notifications.NotificationSettings

import java.io.Serializable

data class Notif(
        @SerializedName("title") val title: String? = null,
        @SerializedName("modificationsEnabled") val isModificationsEnabled: Boolean? = false,
        @SerializedName("modificationsHeader") val _modificationsHeader: String? = null,
        @SerializedName("inSubscription") val isInSubscription: Boolean? = false,
        @SerializedName("modificationsError") val modificationsError: MessageLabel? = null,
        @SerializedName("notifEmail") override val notifEmail: NotifEmail? = null,
        @SerializedName("notifSMS") override val notifSMS: NotifSMS? = null,
        @SerializedName("contactInformations") val contactInformations: BillContactInformations? = null
) : Serializable, NotificationSettings {

    /**
     * Returns the value stored in _modificationsHeader, so the interface member yields the JSON
     * key modificationsHeader.
     */
    override val modificationsHeader: String?
        get() = _modificationsHeader
}
