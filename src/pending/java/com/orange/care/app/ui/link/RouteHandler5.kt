/*
 * Builds the offer screen intent from the shared intent factory, passing on the route's cid.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import core.module.base.navigation.BaseFragment

/**
 * Shows the Offer screen.
 * Expects cid param.
 */
internal object RouteHandler5 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        // Throws when cid is absent from the params or when no intent factory is set.
        return BaseFragment.getIntentFactory()!!.newOfferIntent(
            context,
            param.getValue(InAppRouter.CID))
    }
}
