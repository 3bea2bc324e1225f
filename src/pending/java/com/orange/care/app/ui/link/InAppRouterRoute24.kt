/*
 * Builds a PcmActivity intent from the cid path parameter and never reads the query parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.pcm.PcmActivity

object InAppRouterRoute24 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * getValue throws NoSuchElementException when cid is absent, so the router must always supply
     * it.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            PcmActivity.newIntent(context, pathParams.getValue("cid"))
}
