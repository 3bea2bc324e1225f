/*
 * Builds the contract detail intent for the cid path parameter, which must be present or getValue
 * throws.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val intentContractDetail = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentContractDetails(context, param.getValue("cid"))
}
