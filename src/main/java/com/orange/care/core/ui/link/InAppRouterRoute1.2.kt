package com.orange.care.core.ui.link

internal class InAppRouterRoute1(private val pattern: List<String>) : () -> Boolean {
	/**
	 * True when any pattern segment holds ":cid"; a substring test, so ":cidx" also matches.
	 */
	override fun invoke() = pattern.any { it.contains(":cid") }
}
