/*
 * Builds the scenario intent from the optional scenario query value, passing null when the link
 * lacks it.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val intentContractScenario = { context: Context, param: Map<String, String>, query: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentScenario(context, query["scenario"])
}
