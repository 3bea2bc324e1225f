package com.orange.care.app.ui.link

internal typealias RouteFun1 = () -> Boolean

/** Tells whether one of the [pattern] paths contains the `:cid` path parameter. */
internal class InAppRouterRoute1(private val pattern: List<String>) :
    RouteFun1 {
    /**
     * Plain substring check, so a path containing ":cidx" also matches, and an empty pattern list
     * gives false.
     */
    override fun invoke(): Boolean {
        return pattern.any { ":cid" in it }
    }
}
