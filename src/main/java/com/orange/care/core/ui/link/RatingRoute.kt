/*
 * Opens the rating screen; every link argument is ignored, so each match produces an identical
 * intent.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.core.ui.rating.RatingActivity

object RatingRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return RatingActivity.createIntent(context)
    }
}
