/*
 * Resolves a route to the Intent returned by intentSupportChat on SpeedTestHolder.uiContext for
 * the given Context. The other arguments are ignored, and uiContext must be non-null or !! throws.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink21 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ) = SpeedTestHolder.uiContext!!.intentSupportChat(context)
}
