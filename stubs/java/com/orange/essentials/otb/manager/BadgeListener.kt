/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb.manager

import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType

interface BadgeListener {
    fun onBadgeChange(solveVanElement: TrustBadgeElement, value: Boolean, callingActivity: AppCompatActivity)
    fun onDidomiPreferenceChange(didomiType: DidomiType, value: Boolean, callingActivity: AppCompatActivity?)
    fun onDidomiPreferenceChangeTemporary(didomiType: DidomiType, value: Boolean, callingActivity: AppCompatActivity?) {}
    fun onDidomiMutualizationReceived(userId: String?, showDidomiNotice: Boolean)
}
