/*
 * Builds an Intent through uiContext's intentContractAdvisor, passing the Context and the "cid"
 * path parameter; the query, contractIndexId and childId arguments are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_10 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        return SpeedTestHolder.uiContext!!.intentContractAdvisor(
            context,
            param.getValue("cid")
        )
    }
}
