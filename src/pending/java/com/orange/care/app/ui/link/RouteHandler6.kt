/*
 * Builds the consumption bill screen intent directly from BillBDCHomeActivity rather than through
 * the shared intent factory.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.consumptionreport.BillBDCHomeActivity

/**
 * Shows the Consumption Bill screen.
 * Expects cid param.
 */
internal object RouteHandler6 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        // getValue throws NoSuchElementException if the route has no cid.
        return BillBDCHomeActivity.getIntent(context, param.getValue(InAppRouter.CID))
    }
}
