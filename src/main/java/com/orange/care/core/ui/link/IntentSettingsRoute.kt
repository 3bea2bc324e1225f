/*
 * Builds the settings intent from the context alone and ignores every path and query value of the
 * link.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

internal val intentSettingsRoute =
    { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
        SpeedTestHolder.uiContext()!!.intentSettings(context)
    }
