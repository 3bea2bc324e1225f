/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.UserPermissionStatus

/** The trust badge screen: one row per element, a switch for the ones the user may change. */
open class OtbActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (element in TrustBadgeManager.getSolveVanElements()) {
            val granted = element.userPermissionStatus == UserPermissionStatus.GRANTED
            if (element.isToggable) {
                list.addView(Switch(this).apply {
                    text = element.nameKey
                    isChecked = granted
                    setOnCheckedChangeListener { _, checked -> TrustBadgeManager.badgeChanged(element, checked, this@OtbActivity) }
                })
            } else {
                list.addView(TextView(this).apply { text = element.nameKey })
            }
        }
        setContentView(ScrollView(this).apply { addView(list) })
        TrustBadgeManager.eventTagger?.tag(EventType.SOLVEVAN_ENTER)
    }
}
