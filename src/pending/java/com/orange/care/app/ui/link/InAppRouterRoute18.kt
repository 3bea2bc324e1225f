/*
 * Builds the dialog helper's billed intent for the CID category. It always passes true as the
 * third argument.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import care.module.base.ui.BaseFragment

object InAppRouterRoute18 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // getValue throws NoSuchElementException if no CID entry is present in the path
        // parameters.
        val category = pathParams.getValue(InAppRouter.CID)
        return BaseFragment.getDialogHelper()!!.getBilledIntent(applicationContext, category, true)
    }
}
