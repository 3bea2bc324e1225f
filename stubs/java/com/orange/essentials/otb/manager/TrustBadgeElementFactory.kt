/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb.manager

import android.content.Context
import android.content.pm.PackageManager
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.AppUsesPermission
import com.orange.essentials.otb.model.type.ElementType
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus

object TrustBadgeElementFactory {

    private val PERMISSIONS = linkedMapOf(
        GroupType.LOCATION to android.Manifest.permission.ACCESS_FINE_LOCATION,
        GroupType.CAMERA to android.Manifest.permission.CAMERA,
        GroupType.CONTACTS to android.Manifest.permission.READ_CONTACTS,
        GroupType.PHONE to android.Manifest.permission.READ_PHONE_STATE
    )

    /** An element per runtime permission, granted as the system says. */
    @JvmStatic
    fun getDefaultPermissionElements(context: Context): MutableList<TrustBadgeElement> =
        PERMISSIONS.map { (group, permission) ->
            build(context, group, ElementType.PERMISSION, AppUsesPermission.TRUE, false).apply {
                val granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                setUserPermissionStatus(if (granted) UserPermissionStatus.GRANTED else UserPermissionStatus.NOT_GRANTED)
            }
        }.toMutableList()

    @JvmStatic
    fun build(context: Context, groupType: GroupType, elementType: ElementType, appUsesPermission: AppUsesPermission, toggable: Boolean): TrustBadgeElement {
        val name = groupType.name.lowercase().replace('_', ' ')
        return TrustBadgeElement(groupType, elementType, name, name, toggable).apply {
            setAppUsesPermission(appUsesPermission)
            setUserPermissionStatus(if (appUsesPermission == AppUsesPermission.TRUE) UserPermissionStatus.GRANTED else UserPermissionStatus.NOT_GRANTED)
        }
    }

    @JvmStatic
    fun build(context: Context, groupType: GroupType, elementType: ElementType, nameKey: String, descriptionKey: String, toggable: Boolean): TrustBadgeElement =
        TrustBadgeElement(groupType, elementType, nameKey, descriptionKey, toggable)
}
