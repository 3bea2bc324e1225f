/*
 * Holds an Intent factory that uses only the Context and delegates to uiContext's intentBills,
 * plus a predicate over route patterns.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

@Suppress("unused")
private object InAppRouter_1 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        return SpeedTestHolder.uiContext!!.intentBills(context)
    }
}

internal class InAppRouterRoute1(private val pattern: List<String>) : () -> Boolean {
	/**
	 * This is a substring match, so a pattern such as ":cidX" also counts; an empty pattern list
	 * yields false.
	 */
	override fun invoke() = pattern.any { it.contains(":cid") }
}
