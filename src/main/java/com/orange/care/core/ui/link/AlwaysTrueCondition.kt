/*
 * Stateless zero-argument condition that returns true on every invocation.
 */
package com.orange.care.core.ui.link

object AlwaysTrueCondition : () -> Boolean {
    override fun invoke(): Boolean = true
}
