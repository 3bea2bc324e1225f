/*
 * Cacheable, serializable response with an optional notification array and survey link. Equality
 * is hand-written because data-class equality compares arrays by reference; here arrays are
 * compared and hashed element by element. setAllDisplayed marks every notification shown, bringing
 * unreadNotifs to 0.
 */
package com.orange.care.app.data.notification

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable
import java.util.Arrays

/**
 * Notification Center response model
 */
data class NotifCenterResponse(
    @SerializedName("notifications")
    val notifs: Array<Notif>? = null,

    @SerializedName("surveyLink")
    val surveyLink: Link? = null

) : Cacheable, Serializable {

    val unreadNotifs: Int
        get() = notifs?.count { !it.alreadyDisplayed } ?: 0

    /**
     * The cache accepts every instance.
     */
    override fun isValidForCache(): Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NotifCenterResponse) {
            return false
        }

        if (notifs != null) {
            if (other.notifs == null) {
                return false
            }
            if (!Arrays.equals(notifs, other.notifs)) {
                return false
            }
        } else if (other.notifs != null) {
            return false
        }

        return surveyLink == other.surveyLink
    }

    override fun hashCode(): Int {
        var result = notifs?.let { Arrays.hashCode(it) } ?: 0
        result = 31 * result + (surveyLink?.hashCode() ?: 0)
        return result
    }

    fun setAllDisplayed(): Unit? = notifs?.forEach {
        it.alreadyDisplayed = true
    }

    fun updateNotif(notifToModify: Notif): Notif? {
        // Throws if notifs is null; otherwise returns the first stored element equal to the
        // argument by Notif's equals, rather than the argument itself, or null when none matches.
        notifs!!.forEach { notif ->
            if (notif == notifToModify) {
                return notif
            }
        }
        return null
    }
}
