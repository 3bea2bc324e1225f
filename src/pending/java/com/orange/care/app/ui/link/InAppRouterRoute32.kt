/*
 * Builds an intent through the dialog helper's createIntentWithService from the cid and
 * serviceCode path parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

/*
    Optional serviceCode
 */
object InAppRouterRoute32 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * serviceCode is read with the index operator, so a missing key passes null instead of
     * throwing, while cid stays required.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
        BaseFragment.getDialogHelper()!!.createIntentWithService(context, pathParams.getValue("cid"), pathParams["serviceCode"])
}
