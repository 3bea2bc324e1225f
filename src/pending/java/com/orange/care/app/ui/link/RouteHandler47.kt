/*
 * Routes to the shop screen through the intent builder on the shop activity, reading no route
 * params.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.shop.ShopActivity

internal object RouteHandler47 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        return ShopActivity.intents.newIntent(context)
    }
}
