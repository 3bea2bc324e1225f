/*
 * Routes to the premium discover screen, taking its intent from that activity's own builder and
 * reading no route params.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.premium.PremiumDiscoverActivity

internal object RouteHandler44 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        return PremiumDiscoverActivity.getIntent(context)
    }
}
