/*
 * Builds the CID preferences intent from the link's "cid" path parameter; getValue throws when
 * that key is missing.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

internal val cidPreferencesRoute =
    { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
        SpeedTestHolder.uiContext()!!.intentCidPreferences(context, param.getValue("cid"))
    }
