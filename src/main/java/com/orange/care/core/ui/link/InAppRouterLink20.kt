/*
 * Maps a route to an Intent by calling intentShop on SpeedTestHolder.uiContext with the given
 * Context. The params, query, contractId and rawUrl arguments are ignored, and a null uiContext
 * makes !! throw.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

internal object InAppRouterLink20 : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractId: String?,
        rawUrl: String
    ): Intent =
        SpeedTestHolder.uiContext!!.intentShop(context)
}
