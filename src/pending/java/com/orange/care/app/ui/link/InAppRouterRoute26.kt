/*
 * Builds a SoshNewsActivity intent from the cid path parameter and leaves the query parameters
 * unused.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.soshnews.synthesis.SoshNewsActivity

object InAppRouterRoute26 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * The non-null return type narrows the function type's Intent?, so this route never yields
     * null.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            SoshNewsActivity.newIntent(context, pathParams.getValue("cid"))
}
