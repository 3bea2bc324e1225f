/*
 * Builds an Intent through uiContext's intentContractAlerts, passing the Context and the "cid"
 * path parameter; query, contractIndexId and childId go unused.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_101 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        return SpeedTestHolder.uiContext!!.intentContractAlerts(
            context,
            param.getValue("cid")
        )
    }
}
