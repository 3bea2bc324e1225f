/*
 * Opens the option confirmation screen; the link's path must supply both "cid" and "optionCode",
 * or getValue throws.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object OptionConfirmRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return SpeedTestHolder.uiContext!!.intentOptionConfirm(context, param.getValue("cid"), param.getValue("optionCode"))
    }
}
