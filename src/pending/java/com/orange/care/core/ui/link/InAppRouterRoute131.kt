/*
 * Builds a contract-removal Intent through the SpeedTestHolder.uiContext factory, passing the
 * context and a fixed set of literal arguments.
 */
package com.orange.care.core.ui.link

import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object InAppRouterRoute131 : Function5<android.content.Context, Map<String, String>, Map<String, String>, String?, String, android.content.Intent> {

    override fun invoke(
        context: android.content.Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        fragment: String?,
        label: String
    ): android.content.Intent {
        // The !! throws NullPointerException if uiContext is unset. The pattern
        // "retirer-contrat/:cid" and the name "retirer-contrat" are fixed literals, not taken from
        // the invoke arguments. Nulls fill the other slots, and the flags false and true are
        // passed explicitly.
        val factory = SpeedTestHolder.uiContext!!
        // the last parameter keeps its default value
        return factory.intentContractRemoval(
            context, "retirer-contrat/:cid", null, null, null, null, "retirer-contrat", null, null,
            false, true
        )
    }
}
