/*
 * Turns the cid path parameter into an intent made by the dialog helper that BaseFragment exposes.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute25 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * The !! requires getDialogHelper() to return non-null, and getValue requires cid to be
     * present.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            BaseFragment.getDialogHelper()!!.createIntent(context, pathParams.getValue("cid"))
}
