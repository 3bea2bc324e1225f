/*
 * Opens BillHomeActivity for the category taken from the CID path parameter. Query parameters are
 * ignored.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.bill.BillHomeActivity

object InAppRouterRoute17 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // getValue throws NoSuchElementException if the router supplied no CID entry.
        val category = pathParams.getValue(InAppRouter.CID)
        return BillHomeActivity.newIntent(applicationContext, category)
    }
}
