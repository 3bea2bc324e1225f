/*
 * Opens FamilyAdvantageActivity with no arguments beyond the context. Both parameter maps are
 * ignored.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.family.advantages.FamilyAdvantageActivity

object InAppRouterRoute20 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        return FamilyAdvantageActivity.newIntent(applicationContext)
    }
}
