/*
 * A stateless, argument-free predicate whose result is always true.
 */
package com.orange.care.core.ui.link

@Suppress("unused")
private object InAppRouter_106 : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
