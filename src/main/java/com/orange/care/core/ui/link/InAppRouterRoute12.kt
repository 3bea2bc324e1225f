/*
 * Builds a contract-usage Intent from the SpeedTestHolder.uiContext factory, passing the context
 * and the "cid" entry of the param map.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object InAppRouterRoute12 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        headers: Map<String, String>,
        fragment: String?,
        label: String
    ): Intent {
        val factory = SpeedTestHolder.uiContext!!
        // getValue throws NoSuchElementException when param has no "cid" key, for example on an
        // empty map.
        return factory.intentContractUsage(context, param.getValue("cid"))
    }
}
