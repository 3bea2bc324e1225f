/*
 * Builds an Intent via uiContext's intentMyAccount using just the Context; params, query,
 * contractIndexId and childId are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_109 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        // The !! throws NullPointerException if uiContext is null.
        return SpeedTestHolder.uiContext!!.intentMyAccount(context)
    }
}
