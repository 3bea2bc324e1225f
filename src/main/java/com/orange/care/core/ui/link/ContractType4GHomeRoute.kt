/*
 * Maps a matched link to an Intent from uiContext.intentContractByType, using the "cid" path
 * parameter and the fixed type "4GHOME".
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object ContractType4GHomeRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
        override fun invoke(context: Context,
        param: Map<String, String>,
        queryParams: Map<String, String>,
        postEncoded: String?,
        fullPath: String): Intent {
        // The type string is constant here; only "cid" comes from the link, and getValue throws if
        // it is absent.
        return SpeedTestHolder.uiContext!!.intentContractByType(
        context,
        param.getValue("cid"),
        "4GHOME"
        )
    }
}
