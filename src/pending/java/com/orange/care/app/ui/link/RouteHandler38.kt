/*
 * Turns a bill detail route into an intent, passing the required cid and using "FRA" for from or
 * to when either param is missing.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import core.module.base.navigation.BaseFragment

/**
 * Shows the details list in the Bill.
 * Expects cid param.
 */
internal object RouteHandler38 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        // Throws if cid is absent from the params or if no intent factory is set.
        return BaseFragment.getIntentFactory()!!.newBillDetailIntent(
            context,
            param.getValue(InAppRouter.CID),
            param["from"] ?: "FRA",
            param["to"] ?: "FRA")
    }
}
