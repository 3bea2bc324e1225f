/*
 * Returns uiContext's intentUsageConfirm result for the cid and usageCode path values; getValue
 * throws if either key is missing, as !! does for a null uiContext.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object InAppRouterLambda97 :
	Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
	override fun invoke(
		context: Context,
		param: Map<String, String>,
		queryParams: Map<String, String>,
		fragment: String?,
		value: String,
	): Intent {
		return SpeedTestHolder.uiContext!!.intentUsageConfirm(
			context,
			param.getValue("cid"),
			param.getValue("usageCode"),
		)
	}
}
