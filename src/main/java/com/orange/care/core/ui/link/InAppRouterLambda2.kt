/*
 * Builds the contract options intent for the cid path parameter, which is required because
 * getValue throws without it.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val intentContractOption = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    val cid = param.getValue("cid")
    SpeedTestHolder.uiContext!!.intentContractOptions(context, cid)
}
