/*
 * Builds an Intent from an offer link by passing its path, url and selected query values to the UI
 * context's intentDeeplinkFilter.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

/**
 * Query keys that are absent arrive as null. A null path, or a uiContext that was never set,
 * throws NullPointerException.
 */
val inappOfferDetails : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent = {  context: Context, _ : Map<String, String>, query : Map<String, String>, path : String?, url : String->
    SpeedTestHolder.uiContext!!.intentDeeplinkFilter(
        context,
        path!!,
        query["marque"],
        query["status"],
        query["verticale"],
        query["universe"],
        url,
        query["marketType"],
    )
}
