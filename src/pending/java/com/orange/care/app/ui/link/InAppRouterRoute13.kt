/*
 * Turns a matched link into the dialog helper's consumption history intent. It ignores all path
 * and query parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import care.module.base.ui.BaseFragment

object InAppRouterRoute13 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // The double bang throws NullPointerException if getDialogHelper returns null.
        return BaseFragment.getDialogHelper()!!.getConsumptionHistoryIntent(applicationContext)
    }
}
