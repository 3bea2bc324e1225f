/*
 * Maps a matched link to an Intent from uiContext.intentOptionDetails, using two path parameters:
 * "cid" for the contract and "optionCode" for the option.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object OptionDetailsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        param: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // Both keys are read with getValue, so a link missing either one throws
        // NoSuchElementException; a null uiContext throws on !!.
        return SpeedTestHolder.uiContext!!.intentOptionDetails(
            context,
            param.getValue("cid"),
            param.getValue("optionCode")
        )
    }
}
