/*
 * Builds a dialog-helper intent from the required cid and an optional optionCode path parameter.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute30 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * pathParams["optionCode"] gives null when the key is absent, whereas getValue throws when cid
     * is missing.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            BaseFragment.getDialogHelper()!!.createIntentWithOptionalCode(context, pathParams.getValue("cid"), pathParams["optionCode"])
}
