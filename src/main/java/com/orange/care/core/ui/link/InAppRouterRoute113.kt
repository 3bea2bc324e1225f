/*
 * Builds an Intent via uiContext's intentStores using only the Context, with params, query,
 * contractIndexId and childId left unused.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_113 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        // The !! throws NullPointerException if uiContext is unset.
        return SpeedTestHolder.uiContext!!.intentStores(context)
    }
}
