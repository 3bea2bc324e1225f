/*
 * Builds an intent through the dialog helper's createIntentWithOption from the cid path parameter,
 * with null as the third argument.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute29 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * Throws if getDialogHelper() returns null or if cid is missing.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            BaseFragment.getDialogHelper()!!.createIntentWithOption(context, pathParams.getValue("cid"), null)
}
