/*
 * Returns uiContext's intentEquipment result for cid and usageCode with the fixed
 * key_action_activate_sim argument; getValue throws when either key is missing, and !! when
 * uiContext is null.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object InAppRouterLambda98 :
	Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
	override fun invoke(
		context: Context,
		param: Map<String, String>,
		queryParams: Map<String, String>,
		fragment: String?,
		value: String,
	): Intent {
		return SpeedTestHolder.uiContext!!.intentEquipment(
			context,
			param.getValue("cid"),
			param.getValue("usageCode"),
			"key_action_activate_sim",
		)
	}
}
