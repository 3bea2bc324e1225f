/*
 * Returns the intent from uiContext's intentCatalog for the given context, ignoring the other four
 * arguments; it throws if uiContext is null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object InAppRouterLambda96 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
	override fun invoke(context: Context, attributes: Map<String, String>, queryParams: Map<String, String>, params: String?, value: String): Intent {
		return SpeedTestHolder.uiContext!!.intentCatalog(context)
	}
}
