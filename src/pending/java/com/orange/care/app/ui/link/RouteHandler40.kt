package com.orange.care.app.ui.link

/**
 * Always approves the action.
 */
internal object RouteHandler40 : RouteHandlerValidator {

    /**
     * Returns true on every call, so any action checked by this validator goes ahead.
     */
    override fun invoke() = true
}
