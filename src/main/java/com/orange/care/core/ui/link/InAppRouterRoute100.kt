/*
 * Builds an Intent via uiContext's intentStoreAppointment from the Context alone, ignoring the
 * other four arguments.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_100 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        // All three trailing arguments are passed as null, and uiContext!! throws
        // NullPointerException if uiContext is unset.
        return SpeedTestHolder.uiContext!!.intentStoreAppointment(context, null, null, null)
    }
}
