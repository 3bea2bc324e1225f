/*
 * Builds the O2 offer screen intent for the "cid" path parameter via SpeedTestHolder.uiContext,
 * passing null and true for the remaining arguments.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object O2OfferRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return SpeedTestHolder.uiContext!!.intentO2Offer(context, param.getValue("cid"), null, true)
    }
}
