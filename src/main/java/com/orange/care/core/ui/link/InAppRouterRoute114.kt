/*
 * A predicate that takes no input and always returns true.
 */
package com.orange.care.core.ui.link

@Suppress("unused")
private object InAppRouter_114 : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
