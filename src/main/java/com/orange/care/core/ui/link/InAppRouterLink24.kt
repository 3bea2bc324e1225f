/*
 * Resolves a route to the Intent returned by intentRoaming on SpeedTestHolder.uiContext, using
 * only the Context. A null uiContext makes !! throw NullPointerException.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink24 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) =
        SpeedTestHolder.uiContext!!.intentRoaming(context)
}
