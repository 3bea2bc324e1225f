package com.orange.care.notification.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class NotifCenterResponse(
        @SerializedName("notifications") var notifs: Array<Notif>? = null,
        @SerializedName("surveyLink") val surveyLink: Link? = null) : Serializable {

    /**
     * Counts only notifs explicitly false on both flags; a null flag is not counted as unread. No
     * list gives 0.
     */
    val unreadNotifs get() = notifs?.count { it.alreadyDisplayed == false && it.toHide == false } ?: 0

    fun setAllDisplayed() = notifs?.forEach { it.alreadyDisplayed = true }

    /**
     * Matches by data-class equality, not identity; throws if notifs is null.
     */
    fun updateNotif(notifToModify: Notif): Notif? = notifs!!.firstOrNull { it == notifToModify }

    val isValidForCache: Boolean get() = true
}
