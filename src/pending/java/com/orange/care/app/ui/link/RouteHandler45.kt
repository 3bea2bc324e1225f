package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import core.module.base.navigation.BaseFragment

/**
 * Shows the Cancellation screen.
 * Expects cid param.
 * Optionally reads the "reasonCode" query parameter, empty when absent.
 */
internal object RouteHandler45 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        // An absent "reasonCode" becomes an empty string rather than null, so the cancellation
        // intent always receives a non-null reason.
        val reasonCode = if (query.containsKey("reasonCode")) query.getValue("reasonCode") else ""

        // cid comes from the path params, not the query; getValue throws when cid is missing.
        return BaseFragment.getIntentFactory()!!.newCancellationIntent(context,
            param.getValue(InAppRouter.CID),
            reasonCode)
    }
}
