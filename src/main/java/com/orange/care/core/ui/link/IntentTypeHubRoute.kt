/*
 * Builds the type hub intent from the "type" query value, which is null when the link lacks it.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

internal val intentTypeHubRoute =
    { context: Context, _: Map<String, String>, query: Map<String, String>, _: String?, _: String ->
        SpeedTestHolder.uiContext()!!.intentTypeHub(context, query["type"])
    }
