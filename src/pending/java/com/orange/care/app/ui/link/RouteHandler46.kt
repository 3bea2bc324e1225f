package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import core.module.base.navigation.BaseFragment

/**
 * Shows the Usage screen.
 * Expects cid param.
 * Optionally expects the "usageCode" param.
 */
internal object RouteHandler46 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        // cid is required and throws when absent, while "usageCode" is passed as null when missing
        // instead of failing.
        return BaseFragment.getIntentFactory()!!.newUsageIntent(
            context,
            param.getValue(InAppRouter.CID),
            param["usageCode"])
    }
}
