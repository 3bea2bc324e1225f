/*
 * Gson-mapped, Serializable bill subscription settings, all optional and null by default, exposing
 * email, SMS and the modifications header through NotificationSettings.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.SubscriptNotif
import com.orange.care.bill.model.bill.zoom.BillContactInformations
import notifications.NotificationSettings
import java.io.Serializable

data class SubscriptFE(@SerializedName("format") val format: SubscriptFormat? = null,
                       @SerializedName("notif") val notif: SubscriptNotif? = null,
                       @SerializedName("billDetail") val billDetail: BillDetail? = null,
                       @SerializedName("notifEmail") override val notifEmail: NotifEmail? = null,
                       @SerializedName("notifSMS") override val notifSMS: NotifSMS? = null,
                       @SerializedName("contactInformations") val contactInformations: BillContactInformations? = null
) : Serializable, NotificationSettings {
    /**
     * Read from notif on each access, and null whenever notif is null.
     */
    override val modificationsHeader: String?
        get() = notif?.modificationsHeader

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var detail: String? = null
}
