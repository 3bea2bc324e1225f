/*
 * Maps a matched link to an Intent by reading the "cid" path parameter and handing it, with the
 * context, to uiContext.intentContractAccess.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object ContractAccessRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        param: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // uiContext must be set before this runs, or !! throws NullPointerException; getValue
        // throws NoSuchElementException when "cid" is missing.
        return SpeedTestHolder.uiContext!!.intentContractAccess(
            context,
            param.getValue("cid")
        )
    }
}
