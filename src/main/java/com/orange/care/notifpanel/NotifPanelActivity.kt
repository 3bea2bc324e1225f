/*
 * Onboarding screen that asks the user to accept or refuse push notifications and closes once the
 * system setting and the choice agree. onCreate applies the theme before inflating the layout and
 * logs a screen view. Accepting and refusing both mark the panel as answered. Each then compares
 * the choice with the system notification setting: on a match it subscribes or clears the push
 * registration and finishes, and on a mismatch it shows the enable-notifications popup and stays
 * open. A later activity result with request code 666 rechecks the setting and closes the screen.
 */
package com.orange.care.notifpanel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.settings.NotificationUtils
import layouts.LayoutIds
import app.common3.AppLogger
import app.common3.PreferencesUtils

class NotifPanelActivity : BaseActivity() {

    /**
     * Set to true in onCreate, right after the screen-view analytics event is sent.
     */
    var onboardingShown = false

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NotifPanelActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose("NotifPanelActivity", "onCreate")
        // Dark mode and the theme font are applied before super.onCreate and setContentView so the
        // inflated layout uses that theme.
        CoreApplication.setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))
        setTheme(CoreApplication.themeFont)
        super.onCreate(savedInstanceState)
        AnalyticsManager.sendViewItem("notifications", "onboarding_notifications", "notifications")
        onboardingShown = true
        setContentView(LayoutIds.notifPanelLayout)
    }

    // Result of the notification permission request; the activity finishes in both cases.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes go straight to the superclass; for this one the system notification
        // setting is read again when the result arrives.
        if (requestCode == 666) {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            if (NotificationUtils.areNotificationsEnabled(notificationManager)) {
                registerPushToken()
                SessionManager.pushNotifManager.setNotificationsEnabled(true)
            } else {
                NotificationUtils.clearPushRegistration(applicationContext)
            }
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun registerPushToken() {
        try {
            val contractId = SessionManager.contractsManager.currentContractId
            // Subscribes only when a current contract id exists, passing the stored registrationId
            // preference; a NullPointerException is logged and swallowed, so callers still go on
            // to finish.
            if (contractId != null) {
                SessionManager.pushNotifManager.subscribePush(
                    PreferencesUtils.getString(applicationContext, "registrationId"),
                    contractId,
                    null)
            }
        } catch (e: NullPointerException) {
            AppLogger.error("NotifPanelActivity", "NPE ->", e)
        }
    }

    fun onAccept(view: View) {
        AppLogger.verbose("NotifPanelActivity", "onAccept: ")
        AnalyticsManager.sendSelectContent("consentement_notifications_onboarding", "accepter", "onboarding_notifications", "accepter")
        // The panel is marked as answered before the permission check, in both the accept and
        // refuse paths.
        SessionManager.pushNotifManager.setNotificationPanelEnabled(true)
        runOnUiThread {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            // Notifications off: the popup is shown and the screen stays open, and the re-read
            // second argument is false here.
            if (!NotificationUtils.areNotificationsEnabled(notificationManager)) {
                NotificationUtils.displayPopupEnableNotifications(
                    this,
                    NotificationUtils.areNotificationsEnabled(NotificationManagerCompat.from(applicationContext))
                )
            } else {
                // Notifications already on: the enabled flag is stored, the push token subscribed
                // and the screen closed.
                SessionManager.pushNotifManager.setNotificationsEnabled(true)
                registerPushToken()
                finish()
            }
        }
    }

    fun onRefuse(view: View) {
        AppLogger.verbose("NotifPanelActivity", "onRefuse: ")
        AnalyticsManager.sendSelectContent("consentement_notifications_onboarding", "interdire", "onboarding_notifications", "interdire")
        SessionManager.pushNotifManager.setNotificationPanelEnabled(true)

        // Refusing while notifications are on shows the same popup, passing true, and keeps the
        // screen open; with them off, the push registration is cleared and the screen closes.
        if (NotificationUtils.areNotificationsEnabled(NotificationManagerCompat.from(applicationContext))) {
            NotificationUtils.displayPopupEnableNotifications(
                this,
                NotificationUtils.areNotificationsEnabled(NotificationManagerCompat.from(applicationContext))
            )
        } else {
            NotificationUtils.clearPushRegistration(applicationContext)
            finish()
        }
    }

    override fun redirectOnStartup() {
        // Intentionally does nothing on this screen.
    }
}
