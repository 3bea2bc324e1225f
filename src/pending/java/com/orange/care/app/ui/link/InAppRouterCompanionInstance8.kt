package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.contractoptions.ContractOptionActivity

/**
 * All route factories share this shape, so a router can call any of them with the query and path
 * parameter maps of a matched link.
 */
internal typealias FactoryFun8 =
    (context: Context, params: Map<String, String>, pathParams: Map<String, String>) -> Intent

/**
 * Route factory that provides the Intent of [ContractOptionActivity]; query and path parameters are ignored.
 */
internal object InAppRouterCompanionInstance8 {

    /**
     * Both maps are accepted but unused, so any link that reaches this route opens the same
     * screen.
     */
    val contractOptionIntentFactory: FactoryFun8 =
        { context: Context, _: /*queries parameters */Map<String, String>,
            _: /*path parameters*/Map<String, String>
        ->
        ContractOptionActivity.newIntent(context) }

}
