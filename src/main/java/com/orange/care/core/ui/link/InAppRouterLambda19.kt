/*
 * Opens search through the UI context; no path, query or fragment value is read.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val displaySearch = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentSearch(context)
}
