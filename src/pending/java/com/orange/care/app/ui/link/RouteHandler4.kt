/*
 * Maps the support route to an intent from the shared intent factory, needing only the context.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import core.module.base.navigation.BaseFragment

/**
 * Shows the Support screen.
 */
internal object RouteHandler4 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        // The !! throws if no intent factory has been set.
        return BaseFragment.getIntentFactory()!!.newSupportIntent(context)
    }
}
