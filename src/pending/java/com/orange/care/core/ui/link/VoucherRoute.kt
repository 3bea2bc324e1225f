/*
 * Maps a matched link to the Intent returned by uiContext.intentVoucher, using only the context
 * and none of the link's parameters.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object VoucherRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        pathParams: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // The only precondition is a non-null uiContext; otherwise !! throws NullPointerException.
        return SpeedTestHolder.uiContext!!.intentVoucher(context)
    }
}
