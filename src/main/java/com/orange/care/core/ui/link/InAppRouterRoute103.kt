/*
 * Builds an Intent via uiContext's intentAgenda using only the Context; the params, query,
 * contractIndexId and childId arguments are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_103 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        // The !! throws NullPointerException if uiContext is null.
        return SpeedTestHolder.uiContext!!.intentAgenda(context)
    }
}
