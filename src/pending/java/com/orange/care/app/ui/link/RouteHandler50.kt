package com.orange.care.app.ui.link

/** Returns the dashboard Url */
internal object RouteHandler50 : RouteValueProvider {
    /**
     * Reads the router's dashboardUrl on every call rather than keeping a copy.
     */
    override fun invoke() = InAppRouter.dashboardUrl
}
