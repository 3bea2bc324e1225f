/*
 * Builds a bill details intent from two path values: the CID entry and the optional usageCode
 * entry.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import care.module.base.ui.BaseFragment

object InAppRouterRoute10 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // getValue throws NoSuchElementException when CID is absent, so this route needs it.
        // usageCode may be missing and is then passed on as null.
        val categoryBill = pathParams.getValue(InAppRouter.CID)
        val billingPeriod = pathParams["usageCode"]
        return BaseFragment.getDialogHelper()!!.getBillDetailsIntent(applicationContext, categoryBill, billingPeriod)
    }
}
