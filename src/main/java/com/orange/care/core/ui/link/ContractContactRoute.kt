/*
 * Maps a matched link to an Intent by passing the "cid" path parameter and the context to
 * uiContext.intentContractContact.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object ContractContactRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        param: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // Throws NullPointerException if uiContext is still null, and NoSuchElementException if
        // "cid" was not captured from the path.
        return SpeedTestHolder.uiContext!!.intentContractContact(context, param.getValue("cid"))
    }
}
