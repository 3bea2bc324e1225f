/*
 * Maps the bill route to the intent from ContractBillActivity, built without a cid or any other
 * route param.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.contractoptions.ContractBillActivity

/**
 * Shows the Bill screen.
 */
internal object RouteHandler7 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        return ContractBillActivity.newIntent(context)
    }
}
