/*
 * Broadcast receiver that reads the "referrer" string from the incoming intent's extras, logs it,
 * and passes it with the context to the application module manager's sendInstallStat.
 */
package com.orange.care.applications.business

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common3.AppLogger
import app.module.ApplicationModule

class AppsPlusInstallReceiver : BroadcastReceiver() {
    companion object {
        val TAG = AppsPlusInstallReceiver::class.java.name
    }

    override fun onReceive(context: Context, intent: Intent) {
        val extrasBundle = intent.extras
        if (extrasBundle != null) {
            AppLogger.info(TAG, "onReceive referrer intent: ${extrasBundle.getString("referrer")}")
            val referrer = extrasBundle.getString("referrer")
            // Nothing is sent when the extras or the referrer are missing.
            if (referrer != null) {
                ApplicationModule.instance.manager.sendInstallStat(context, referrer)
            }
        }
    }
}
