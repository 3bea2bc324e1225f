/*
 * Builds the roaming intent for the contract named by the cid path parameter; a missing cid
 * throws.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val intentContractRoaming = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentContractRoaming(context, param.getValue("cid"))
}
