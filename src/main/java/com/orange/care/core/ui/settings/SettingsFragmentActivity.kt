package com.orange.care.core.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import app.core.resources.StringIds
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.ob1.ui.Ob1ListItem

/**
 * The settings screen, opened from the profile's notification item and the "param" route: it shows
 * whether the app's notifications are on and opens the system settings to change them.
 */
class SettingsFragmentActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.settingsTitle)
    }

    override fun onCreatePane(): Fragment = SettingsFragment()

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent = Intent(context, SettingsFragmentActivity::class.java)
    }

    class SettingsFragment : Fragment() {

        private var notificationsItem: Ob1ListItem? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            Ob1ListItem(requireContext()).apply {
                setTitle(getString(StringIds.notificationsTitle))
                setOnClickListener { NotificationUtils.openAppNotificationSettings(this@SettingsFragment) }
            }.also { notificationsItem = it }

        override fun onResume() {
            super.onResume()
            // Read again on each return, since the user may have changed it in the system settings.
            val enabled = NotificationUtils.areNotificationsEnabled(NotificationManagerCompat.from(requireContext()))
            notificationsItem?.setDescription(getString(if (enabled) StringIds.notificationsEnabledTitle else StringIds.notificationsDisabledTitle))
        }
    }
}
