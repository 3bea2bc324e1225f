/*
 * Builds the dialog helper's default intent from the cid path parameter and leaves the query
 * parameters unused.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute37 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * Fails with an exception if cid is absent or if getDialogHelper() returns null.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            BaseFragment.getDialogHelper()!!.createDefaultIntent(context, pathParams.getValue("cid"))
}
