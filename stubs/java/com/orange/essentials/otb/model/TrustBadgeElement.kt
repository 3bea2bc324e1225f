/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb.model

import com.orange.essentials.otb.model.type.AppUsesPermission
import com.orange.essentials.otb.model.type.ElementType
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus

/** One kind of data or permission the app uses, with what the user allowed. */
class TrustBadgeElement(
    val groupType: GroupType,
    val elementType: ElementType,
    val nameKey: String,
    val descriptionKey: String,
    val isToggable: Boolean
) {
    var iconId: Int = 0
        private set
    var appUsesPermission: AppUsesPermission = AppUsesPermission.FALSE
        private set
    var userPermissionStatus: UserPermissionStatus = UserPermissionStatus.NOT_GRANTED
        private set

    fun setIconId(id: Int) {
        iconId = id
    }

    fun setAppUsesPermission(value: AppUsesPermission) {
        appUsesPermission = value
    }

    fun setUserPermissionStatus(value: UserPermissionStatus) {
        userPermissionStatus = value
    }

    override fun toString(): String = "TrustBadgeElement($groupType, $nameKey, $userPermissionStatus)"
}

/** A commitment of the app shown on the terms page of the badge. */
class Term(val titleKey: String, val contentKey: String)
