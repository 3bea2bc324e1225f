/*
 * Opens contextual help through the UI context; none of the link's arguments are read.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val displayContextualHelp = { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentHelp(context)
}
