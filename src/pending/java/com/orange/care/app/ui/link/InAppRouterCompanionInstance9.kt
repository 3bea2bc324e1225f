package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.advantages.AdvantageGaldadexActivity

/**
 * Same shape as the other route factories, so a router can call this one without knowing which
 * screen it builds.
 */
internal typealias FactoryFun9 =
    (context: Context, params: Map<String, String>, pathParams: Map<String, String>) -> Intent

/**
 * Route factory that provides the Intent of [AdvantageGaldadexActivity]; query and path parameters are ignored.
 */
internal object InAppRouterCompanionInstance9 {

    /**
     * Both maps are accepted but unused, so every link that reaches this route opens the same
     * screen.
     */
    val advantageGaldadexIntentFactory: FactoryFun9 =
        { context: Context, _: /*queries parameters */Map<String, String>,
            _: /*path parameters*/Map<String, String>
        ->
        AdvantageGaldadexActivity.getIntent(context) }

}
