/*
 * Builds this route's Intent by asking the factory held in SpeedTestHolder.uiContext for
 * intentNetwork with the caller's context.
 */
package com.orange.care.core.ui.link

import app.core.resources.SpeedTestHolder
import kotlin.jvm.functions.Function5

internal object InAppRouterRoute123 : Function5<android.content.Context, Map<String, String>, Map<String, String>, String?, String, android.content.Intent> {

    override fun invoke(
        context: android.content.Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        fragment: String?,
        label: String
    ): android.content.Intent {
        // The !! throws NullPointerException if uiContext is still null, so it must be set before
        // this route is invoked.
        val factory = SpeedTestHolder.uiContext!!
        return factory.intentNetwork(context)
    }
}
