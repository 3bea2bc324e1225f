/*
 * Opens the profile screen through the UI context, ignoring every link argument passed in.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val displayProfile = { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentProfile(context)
}
