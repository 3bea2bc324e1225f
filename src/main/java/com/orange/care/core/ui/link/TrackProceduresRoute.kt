/*
 * Opens the fragment tagged trackProceduresFragmentTag through the shared UI context, ignoring
 * every route, query, push and raw-URL argument.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object TrackProceduresRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    /**
     * The !! throws when getUiContext returns null, so the UI context must be set before this
     * route runs.
     */
    override fun invoke(
        context: Context,
        unusedRouteParams: Map<String, String>,
        unusedQueryParams: Map<String, String>,
        unusedDeepLinkParamsFromPushJson: String?,
        unusedDeepLinkRawUrl: String,
    ): Intent =
        SpeedTestHolder.getUiContext()!!.intentFragment(context, "trackProceduresFragmentTag")
}
