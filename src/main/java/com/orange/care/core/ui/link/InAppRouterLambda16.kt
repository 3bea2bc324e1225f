/*
 * Builds the usage detail intent from two required path parameters, cid and usageCode; if either
 * is missing, getValue throws.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

val displayUsageDetail = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentUsageDetails(context, param.getValue("cid"), param.getValue("usageCode"))
}
