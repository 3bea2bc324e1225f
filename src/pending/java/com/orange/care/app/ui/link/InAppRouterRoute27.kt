/*
 * Opens RatingActivity no matter what the route carries, because both parameter maps are ignored.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.rating.RatingActivity

object InAppRouterRoute27 : ((Context, Map<String, String>, Map<String, String>) -> Intent?) {
    /**
     * The return type is inferred from RatingActivity.newIntent instead of being declared.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>) = RatingActivity.newIntent(context)
}
