/*
 * Returns uiContext's intentAbout result for the context, ignoring the attributes, query
 * parameters, fragment and label; it throws if uiContext is null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object InAppRouterLambda99 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
	override fun invoke(context: Context, attributes: Map<String, String>, queryParams: Map<String, String>, params: String?, label: String): Intent {
		return SpeedTestHolder.uiContext!!.intentAbout(context)
	}
}
